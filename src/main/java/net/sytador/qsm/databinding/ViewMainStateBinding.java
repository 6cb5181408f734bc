/*
 * Binds view_main_state, a RelativeLayout root with two TextViews, an ImageView and a
 * LinearLayout, all required. bind searches for them in declaration order and raises
 * NullPointerException with the resource name of the first missing one. Otherwise it casts the
 * root and builds the binding. The inflate overloads inflate the layout and defer to bind.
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

public final class ViewMainStateBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView leftSideText;

  public final TextView rightSideText;

  /**
   * selectedNationImageView and selectedNationLayout come from the snake_case ids
   * selected_nation_image_view and selected_nation_layout. The two text fields match their
   * camelCase ids directly.
   */
  public final ImageView selectedNationImageView;

  public final LinearLayout selectedNationLayout;

  private ViewMainStateBinding(RelativeLayout rootView, TextView leftSideText,
      TextView rightSideText, ImageView selectedNationImageView,
      LinearLayout selectedNationLayout) {
    this.rootView = rootView;
    this.leftSideText = leftSideText;
    this.rightSideText = rightSideText;
    this.selectedNationImageView = selectedNationImageView;
    this.selectedNationLayout = selectedNationLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewMainStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the root returned is the layout's own
    // RelativeLayout, which bind later casts.
    View root = inflater.inflate(R.layout.view_main_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if leftSideText and rightSideText are found but selected_nation_image_view is not,
   * the method throws naming that id. selected_nation_layout is then never looked up.
   */
  public static ViewMainStateBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      TextView leftSideText;
      id = R.id.leftSideText;
      leftSideText = rootView.findViewById(id);
      if (leftSideText == null) {
        break missingId;
      }

      TextView rightSideText;
      id = R.id.rightSideText;
      rightSideText = rootView.findViewById(id);
      if (rightSideText == null) {
        break missingId;
      }

      ImageView selectedNationImageView;
      id = R.id.selected_nation_image_view;
      selectedNationImageView = rootView.findViewById(id);
      if (selectedNationImageView == null) {
        break missingId;
      }

      LinearLayout selectedNationLayout;
      id = R.id.selected_nation_layout;
      selectedNationLayout = rootView.findViewById(id);
      if (selectedNationLayout == null) {
        break missingId;
      }

      return new ViewMainStateBinding((RelativeLayout) rootView, leftSideText, rightSideText,
          selectedNationImageView, selectedNationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
