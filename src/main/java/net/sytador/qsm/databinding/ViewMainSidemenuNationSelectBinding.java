/*
 * Binds the view_main_sidemenu_nation_select layout, whose RelativeLayout root holds six required
 * views: an inner RelativeLayout, an ImageView, a TextView, two plain Views and a LinearLayout.
 * bind looks each one up by id in declaration order. The first one missing ends the search and
 * becomes the subject of the NullPointerException; the binding is built only when all six resolve.
 * The inflate overloads inflate the layout without attaching, optionally add it to the parent,
 * then call bind.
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

public final class ViewMainSidemenuNationSelectBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Named after the id R.id.ContentsLayout, capital letter included. It is distinct from
   * R.id.contentsLayout, which the seller menu binding uses.
   */
  public final RelativeLayout ContentsLayout;

  public final ImageView btnListOpen;

  public final TextView currentNationTitle;

  /**
   * nationBorder and nationBottomBorder are typed as plain View, so only View methods such as
   * visibility and background are available without a cast.
   */
  public final View nationBorder;

  public final View nationBottomBorder;

  public final LinearLayout nationMenuLayout;

  private ViewMainSidemenuNationSelectBinding(RelativeLayout rootView,
      RelativeLayout ContentsLayout, ImageView btnListOpen, TextView currentNationTitle,
      View nationBorder, View nationBottomBorder, LinearLayout nationMenuLayout) {
    this.rootView = rootView;
    this.ContentsLayout = ContentsLayout;
    this.btnListOpen = btnListOpen;
    this.currentNationTitle = currentNationTitle;
    this.nationBorder = nationBorder;
    this.nationBottomBorder = nationBottomBorder;
    this.nationMenuLayout = nationMenuLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewMainSidemenuNationSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainSidemenuNationSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_sidemenu_nation_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if nationBorder is absent, id holds R.id.nationBorder when the block is left.
   * nationBottomBorder and nationMenuLayout are then never looked up, and the message names
   * nationBorder.
   */
  public static ViewMainSidemenuNationSelectBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      RelativeLayout ContentsLayout;
      id = R.id.ContentsLayout;
      ContentsLayout = rootView.findViewById(id);
      if (ContentsLayout == null) {
        break missingId;
      }

      ImageView btnListOpen;
      id = R.id.btnListOpen;
      btnListOpen = rootView.findViewById(id);
      if (btnListOpen == null) {
        break missingId;
      }

      TextView currentNationTitle;
      id = R.id.currentNationTitle;
      currentNationTitle = rootView.findViewById(id);
      if (currentNationTitle == null) {
        break missingId;
      }

      View nationBorder;
      id = R.id.nationBorder;
      nationBorder = rootView.findViewById(id);
      if (nationBorder == null) {
        break missingId;
      }

      View nationBottomBorder;
      id = R.id.nationBottomBorder;
      nationBottomBorder = rootView.findViewById(id);
      if (nationBottomBorder == null) {
        break missingId;
      }

      LinearLayout nationMenuLayout;
      id = R.id.nationMenuLayout;
      nationMenuLayout = rootView.findViewById(id);
      if (nationMenuLayout == null) {
        break missingId;
      }

      return new ViewMainSidemenuNationSelectBinding((RelativeLayout) rootView, ContentsLayout,
          btnListOpen, currentNationTitle, nationBorder, nationBottomBorder, nationMenuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
