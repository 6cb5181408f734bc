/*
 * Binds an item_side_menu_child row, a ConstraintLayout with a count text view and a title text
 * view, to typed fields. inflate creates the row and passes it to bind, which looks up both
 * children by id. bind constructs the holder only when both exist and otherwise throws with the
 * first missing id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ItemSideMenuChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sideMenuChildCount;

  @NonNull
  public final TextView sideMenuChildTitle;

  private ItemSideMenuChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sideMenuChildCount, @NonNull TextView sideMenuChildTitle) {
    this.rootView = rootView;
    this.sideMenuChildCount = sideMenuChildCount;
    this.sideMenuChildTitle = sideMenuChildTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSideMenuChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root has no container layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSideMenuChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent supplies layout params, and the explicit
    // addView attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_side_menu_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSideMenuChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The count view is checked before the title, so if both are missing the count's id is the
      // one reported.
      id = R.id.side_menu_child_count;
      TextView sideMenuChildCount = rootView.findViewById(id);
      if (sideMenuChildCount == null) {
        break missingId;
      }

      id = R.id.side_menu_child_title;
      TextView sideMenuChildTitle = rootView.findViewById(id);
      if (sideMenuChildTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other top view throws ClassCastException here.
      return new ItemSideMenuChildBinding((ConstraintLayout) rootView, sideMenuChildCount,
          sideMenuChildTitle);
    }
    // id holds the failed lookup, for example side_menu_child_title when only the count view
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
