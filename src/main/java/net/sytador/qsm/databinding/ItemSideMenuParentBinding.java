/*
 * Binds an item_side_menu_parent row, a ConstraintLayout with an icon, a checkbox and a title text
 * view, to typed fields. inflate creates the row and hands it to bind, which resolves the three
 * children by id in order. The holder is built only when all three exist; otherwise bind throws
 * with the resource name of the first one missing.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ItemSideMenuParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sideMenuParentNewIcon;

  @NonNull
  public final CheckBox sideMenuParentOpenButton;

  @NonNull
  public final TextView sideMenuParentTitle;

  private ItemSideMenuParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sideMenuParentNewIcon, @NonNull CheckBox sideMenuParentOpenButton,
      @NonNull TextView sideMenuParentTitle) {
    this.rootView = rootView;
    this.sideMenuParentNewIcon = sideMenuParentNewIcon;
    this.sideMenuParentOpenButton = sideMenuParentOpenButton;
    this.sideMenuParentTitle = sideMenuParentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSideMenuParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root starts without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSideMenuParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes the root's layout params, and
    // attachToParent true with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.item_side_menu_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSideMenuParentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.side_menu_parent_new_icon;
      ImageView sideMenuParentNewIcon = rootView.findViewById(id);
      if (sideMenuParentNewIcon == null) {
        break missingId;
      }

      id = R.id.side_menu_parent_open_button;
      // The open button is typed as a CheckBox, so the view with this id must be a CheckBox or the
      // assignment throws ClassCastException.
      CheckBox sideMenuParentOpenButton = rootView.findViewById(id);
      if (sideMenuParentOpenButton == null) {
        break missingId;
      }

      id = R.id.side_menu_parent_title;
      TextView sideMenuParentTitle = rootView.findViewById(id);
      if (sideMenuParentTitle == null) {
        break missingId;
      }

      // Every field is non-null here, and the root must be a ConstraintLayout for the cast to
      // succeed.
      return new ItemSideMenuParentBinding((ConstraintLayout) rootView, sideMenuParentNewIcon,
          sideMenuParentOpenButton, sideMenuParentTitle);
    }
    // id names the first failed lookup; with the icon present but the open button missing,
    // side_menu_parent_open_button is reported even if the title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
