/*
 * Binds view_main_sidemenu_selector, a layout whose LinearLayout root exposes no child views, so
 * the binding only hands back the root.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainSidemenuSelectorBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ViewMainSidemenuSelectorBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMainSidemenuSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainSidemenuSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_sidemenu_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child ids to look up, nothing here would dereference rootView, so the explicit check
   * is what rejects null. A non-null view that is not a LinearLayout fails the cast with
   * ClassCastException.
   */
  public static ViewMainSidemenuSelectorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewMainSidemenuSelectorBinding((LinearLayout) rootView);
  }
}
