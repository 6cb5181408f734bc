/*
 * Holds typed references to an item_main_bestitem row: two guidelines and three text views inside
 * a ConstraintLayout. inflate builds one row and passes it to bind, which looks up all five
 * children by id and constructs the holder only when every one exists. A missing child makes bind
 * throw with that child's resource name.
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

public final class ItemMainBestitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bestItemEndGuide;

  @NonNull
  public final Guideline bestItemStartGuide;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView salesText;

  @NonNull
  public final TextView titleText;

  private ItemMainBestitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bestItemEndGuide, @NonNull Guideline bestItemStartGuide,
      @NonNull TextView rankText, @NonNull TextView salesText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bestItemEndGuide = bestItemEndGuide;
    this.bestItemStartGuide = bestItemStartGuide;
    this.rankText = rankText;
    this.salesText = salesText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainBestitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root gets no container layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainBestitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only gives the row its layout params, and
    // attachToParent true with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.item_main_bestitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainBestitemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The guidelines are required just like the text views, so a layout missing either guide
      // also makes bind throw.
      id = R.id.best_item_end_guide;
      Guideline bestItemEndGuide = rootView.findViewById(id);
      if (bestItemEndGuide == null) {
        break missingId;
      }

      id = R.id.best_item_start_guide;
      Guideline bestItemStartGuide = rootView.findViewById(id);
      if (bestItemStartGuide == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.salesText;
      TextView salesText = rootView.findViewById(id);
      if (salesText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a row whose top view has another type throws
      // ClassCastException.
      return new ItemMainBestitemBinding((ConstraintLayout) rootView, bestItemEndGuide,
          bestItemStartGuide, rankText, salesText, titleText);
    }
    // id names the first failed lookup; for example, with both guides and rankText present but
    // salesText absent, salesText is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
