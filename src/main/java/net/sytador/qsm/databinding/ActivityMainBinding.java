/*
 * Wraps the inflated activity_main layout, whose root is a DrawerLayout. bind finds the header,
 * list, refresh layout and side menu below that root and keeps them as fields, failing at once if
 * any is absent. Both inflate overloads end in bind, so every instance passes the same checks.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.view.ActivityHeaderView;
import net.sytador.qsm.view.QsmRefreshLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, because the root itself is the drawer. This field and getRoot return
   * one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ActivityHeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QsmRefreshLayout refreshLayout;

  @NonNull
  public final SideMenuView sideMenu;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ActivityHeaderView headerView, @NonNull RecyclerView recyclerView,
      @NonNull QsmRefreshLayout refreshLayout, @NonNull SideMenuView sideMenu) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sideMenu = sideMenu;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and root layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only for layout parameters; attach is false, and adding
    // happens in the next step. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a DrawerLayout.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // Each step stores its id before searching, so breaking out leaves id on the first missing
    // view. Because lookups run in a fixed order, only that first one is reported.
    missingId: {
      id = R.id.headerView;
      ActivityHeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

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

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, headerView, recyclerView,
          refreshLayout, sideMenu);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
