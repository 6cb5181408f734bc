/*
 * Binds the view_main_sidemenu_nation_menu layout: a LinearLayout root holding one required
 * TextView, nationItemTitle. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves the TextView by id, or throws NullPointerException carrying the missing resource
 * name.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainSidemenuNationMenuBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView nationItemTitle;

  private ViewMainSidemenuNationMenuBinding(LinearLayout rootView, TextView nationItemTitle) {
    this.rootView = rootView;
    this.nationItemTitle = nationItemTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMainSidemenuNationMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainSidemenuNationMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_sidemenu_nation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup and the cast both act on rootView. It must therefore be non-null, must be a
   * LinearLayout, and must contain the nationItemTitle child.
   */
  public static ViewMainSidemenuNationMenuBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.nationItemTitle;
      TextView nationItemTitle = rootView.findViewById(id);
      if (nationItemTitle == null) {
        break missingId;
      }

      return new ViewMainSidemenuNationMenuBinding((LinearLayout) rootView, nationItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
