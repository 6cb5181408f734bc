/*
 * Binds view_main_sidemenu_seller_menu, a RelativeLayout root with five required children: a
 * RelativeLayout, a LinearLayout, an ImageView and two TextViews. The inflate overloads produce
 * the root and pass it to bind. bind looks the children up in declaration order, throwing
 * NullPointerException that names the first absent id, or builds the binding once all are found.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainSidemenuSellerMenuBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * contentsLayout resolves the lower-case R.id.contentsLayout. The nation select binding uses the
   * separate id R.id.ContentsLayout.
   */
  public final RelativeLayout contentsLayout;

  public final LinearLayout rightLayout;

  public final ImageView sideItemArrow;

  /**
   * sideItemCount and sideItemTitle are both TextViews, so type checks cannot catch their order
   * being swapped in the constructor call.
   */
  public final TextView sideItemCount;

  public final TextView sideItemTitle;

  private ViewMainSidemenuSellerMenuBinding(RelativeLayout rootView,
      RelativeLayout contentsLayout, LinearLayout rightLayout, ImageView sideItemArrow,
      TextView sideItemCount, TextView sideItemTitle) {
    this.rootView = rootView;
    this.contentsLayout = contentsLayout;
    this.rightLayout = rightLayout;
    this.sideItemArrow = sideItemArrow;
    this.sideItemCount = sideItemCount;
    this.sideItemTitle = sideItemTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewMainSidemenuSellerMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainSidemenuSellerMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_sidemenu_seller_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a root with contentsLayout, rightLayout and sideItemArrow but no sideItemCount leaves
   * id at R.id.sideItemCount. The sideItemTitle lookup is skipped, and the exception carries that
   * name.
   */
  public static ViewMainSidemenuSellerMenuBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      RelativeLayout contentsLayout;
      id = R.id.contentsLayout;
      contentsLayout = rootView.findViewById(id);
      if (contentsLayout == null) {
        break missingId;
      }

      LinearLayout rightLayout;
      id = R.id.rightLayout;
      rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      ImageView sideItemArrow;
      id = R.id.sideItemArrow;
      sideItemArrow = rootView.findViewById(id);
      if (sideItemArrow == null) {
        break missingId;
      }

      TextView sideItemCount;
      id = R.id.sideItemCount;
      sideItemCount = rootView.findViewById(id);
      if (sideItemCount == null) {
        break missingId;
      }

      TextView sideItemTitle;
      id = R.id.sideItemTitle;
      sideItemTitle = rootView.findViewById(id);
      if (sideItemTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ViewMainSidemenuSellerMenuBinding((RelativeLayout) rootView, contentsLayout,
          rightLayout, sideItemArrow, sideItemCount, sideItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
