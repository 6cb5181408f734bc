/*
 * Binds the view_login_option_item layout, whose ConstraintLayout root holds a title text placed
 * between two Guideline views. bind looks up the end guide, the title and the start guide in that
 * order. It throws with the resource name of the first one it cannot find, so a returned binding
 * has all three set.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewLoginOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are ConstraintLayout helpers that are never drawn; exposing them lets callers move
   * the title's bounds at run time, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline loginOptionEndGuide;

  @NonNull
  public final TextView loginOptionItemTitle;

  @NonNull
  public final Guideline loginOptionStartGuide;

  private ViewLoginOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline loginOptionEndGuide, @NonNull TextView loginOptionItemTitle,
      @NonNull Guideline loginOptionStartGuide) {
    this.rootView = rootView;
    this.loginOptionEndGuide = loginOptionEndGuide;
    this.loginOptionItemTitle = loginOptionItemTitle;
    this.loginOptionStartGuide = loginOptionStartGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even unattached, lets the inflater build layout params from it; parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_login_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginOptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login_option_end_guide;
      Guideline loginOptionEndGuide = rootView.findViewById(id);
      if (loginOptionEndGuide == null) {
        break missingId;
      }

      id = R.id.login_option_item_title;
      TextView loginOptionItemTitle = rootView.findViewById(id);
      if (loginOptionItemTitle == null) {
        break missingId;
      }

      id = R.id.login_option_start_guide;
      Guideline loginOptionStartGuide = rootView.findViewById(id);
      if (loginOptionStartGuide == null) {
        break missingId;
      }

      // The cast to ConstraintLayout ties this binding to a layout whose root is that class; any
      // other root throws a ClassCastException.
      return new ViewLoginOptionItemBinding((ConstraintLayout) rootView, loginOptionEndGuide,
          loginOptionItemTitle, loginOptionStartGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
