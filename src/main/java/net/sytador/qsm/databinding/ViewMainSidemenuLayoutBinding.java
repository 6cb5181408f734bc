/*
 * Holds typed references to the side menu layout's views: a LoginStateView, a RecyclerView and two
 * TextViews, all under a LinearLayout root. bind checks the four ids in a fixed order and stops at
 * the first one findViewById cannot resolve, throwing NullPointerException with that resource
 * name. The inflate overloads only inflate view_main_sidemenu_layout and delegate to bind.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.LoginStateView;

public final class ViewMainSidemenuLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LoginStateView profileView;

  public final RecyclerView recyclerView;

  public final TextView sideMenuLogout;

  public final TextView sideMenuSettings;

  private ViewMainSidemenuLayoutBinding(LinearLayout rootView, LoginStateView profileView,
      RecyclerView recyclerView, TextView sideMenuLogout, TextView sideMenuSettings) {
    this.rootView = rootView;
    this.profileView = profileView;
    this.recyclerView = recyclerView;
    this.sideMenuLogout = sideMenuLogout;
    this.sideMenuSettings = sideMenuSettings;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMainSidemenuLayoutBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes from the XML are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ViewMainSidemenuLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than the
    // parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_main_sidemenu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup leaves id set to the view just tried, so the error names exactly that view.
   * For example, with profileView present but recyclerView absent, the message carries the
   * recyclerView resource name and no binding is built.
   */
  public static ViewMainSidemenuLayoutBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.profileView;
      LoginStateView profileView = rootView.findViewById(id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.side_menu_logout;
      TextView sideMenuLogout = rootView.findViewById(id);
      if (sideMenuLogout == null) {
        break missingId;
      }

      id = R.id.side_menu_settings;
      TextView sideMenuSettings = rootView.findViewById(id);
      if (sideMenuSettings == null) {
        break missingId;
      }

      return new ViewMainSidemenuLayoutBinding((LinearLayout) rootView, profileView, recyclerView,
          sideMenuLogout, sideMenuSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
