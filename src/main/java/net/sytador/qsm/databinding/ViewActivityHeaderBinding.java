/*
 * Gives typed access to the view_activity_header layout: an image button on the left, a button on
 * the right, a title image and a title text under a RelativeLayout root. Callers reach it through
 * inflate or through bind on an existing root. bind checks the four children in declaration order
 * and throws on the first one absent, naming it by its resource name.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewActivityHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLeft;

  /**
   * btnRight is a plain Button while btnLeft is an ImageButton, so only btnRight can take text.
   */
  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final TextView textTitle;

  private ViewActivityHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLeft, @NonNull Button btnRight, @NonNull ImageView imageTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.imageTitle = imageTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActivityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached; the result is in no view hierarchy until the caller adds
    // getRoot() to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActivityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_activity_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActivityHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If two views were missing, only the first in this order is reported, for example btnLeft
    // before btnRight.
    missingId: {
      id = R.id.btnLeft;
      ImageButton btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.imageTitle;
      ImageView imageTitle = rootView.findViewById(id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewActivityHeaderBinding((RelativeLayout) rootView, btnLeft, btnRight, imageTitle,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
