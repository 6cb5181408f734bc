/*
 * Holds typed references to the two text views and the guideline of the pro menu item layout,
 * looked up once from its root. Either inflate overload inflates the layout and passes the root to
 * bind, and bind can also be called on a view inflated elsewhere. bind fails if any required child
 * is absent.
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

public final class ViewMenuItemProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuItemContent;

  @NonNull
  public final Guideline menuItemGuide;

  @NonNull
  public final TextView menuItemTitle;

  private ViewMenuItemProBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView menuItemContent, @NonNull Guideline menuItemGuide,
      @NonNull TextView menuItemTitle) {
    this.rootView = rootView;
    this.menuItemContent = menuItemContent;
    this.menuItemGuide = menuItemGuide;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemProBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuItemProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_menu_item_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuItemProBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first child ID that was not
    // found.
    missingId: {
      id = R.id.menu_item_content;
      TextView menuItemContent = rootView.findViewById(id);
      if (menuItemContent == null) {
        break missingId;
      }

      id = R.id.menu_item_guide;
      Guideline menuItemGuide = rootView.findViewById(id);
      if (menuItemGuide == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      TextView menuItemTitle = rootView.findViewById(id);
      if (menuItemTitle == null) {
        break missingId;
      }

      return new ViewMenuItemProBinding((ConstraintLayout) rootView, menuItemContent, menuItemGuide,
          menuItemTitle);
    }
    // Example: if menu_item_guide is absent, id still holds R.id.menu_item_guide and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
