/*
 * Connects the activity_web screen's views to typed fields: a drawer-layout root holding a refresh
 * layout, a side menu, a header, a bottom navigation bar and a WebView. inflate creates the tree
 * and passes it to bind, which checks five children by id in order. The root is not searched for;
 * it is used directly as the drawer. The holder is built only when every lookup succeeds;
 * otherwise bind throws with the first missing id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.view.ActivityHeaderView;
import net.sytador.qsm.view.QsmDrawerLayout;
import net.sytador.qsm.view.QsmRefreshLayout;
import net.sytador.qsm.view.web.WebNavigationView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final QsmDrawerLayout rootView;

  @NonNull
  public final WebNavigationView bottomNavigationView;

  @NonNull
  public final QsmDrawerLayout drawerLayout;

  @NonNull
  public final QsmRefreshLayout refreshLayout;

  @NonNull
  public final SideMenuView sideMenu;

  @NonNull
  public final ActivityHeaderView topTitleView;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull QsmDrawerLayout rootView,
      @NonNull WebNavigationView bottomNavigationView, @NonNull QsmDrawerLayout drawerLayout,
      @NonNull QsmRefreshLayout refreshLayout, @NonNull SideMenuView sideMenu,
      @NonNull ActivityHeaderView topTitleView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.drawerLayout = drawerLayout;
    this.refreshLayout = refreshLayout;
    this.sideMenu = sideMenu;
    this.topTitleView = topTitleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public QsmDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the drawer root starts without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent supplies layout params only, and
    // addView below attaches, so a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      WebNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The drawer is the root view itself, so it needs no id lookup or null check, and the same
      // object ends up in both rootView and drawerLayout.
      QsmDrawerLayout drawerLayout = (QsmDrawerLayout) rootView;

      // Lookups run in the order of the constructor's parameters, so the id reported on failure is
      // the first absent one in this sequence.
      id = R.id.refreshLayout;
      QsmRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sideMenu;
      SideMenuView sideMenu = rootView.findViewById(id);
      if (sideMenu == null) {
        break missingId;
      }

      id = R.id.topTitleView;
      ActivityHeaderView topTitleView = rootView.findViewById(id);
      if (topTitleView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The casts to QsmDrawerLayout here and above require the layout's top view to be that
      // class; any other root type throws ClassCastException.
      return new ActivityWebBinding((QsmDrawerLayout) rootView, bottomNavigationView, drawerLayout,
          refreshLayout, sideMenu, topTitleView, webView);
    }
    // Example: if bottomNavigationView and refreshLayout are found but sideMenu is not, id still
    // holds sideMenu and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
