/*
 * Binds the item_printer_device_title layout: a RelativeLayout with a progress bar, a title text
 * view and two plain views. inflate builds the tree and delegates to bind, which finds four
 * children by id in a fixed order. It returns a holder only when every lookup succeeds and throws
 * with the first missing id otherwise.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ItemPrinterDeviceTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar findLoading;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topView;

  @NonNull
  public final View underline;

  private ItemPrinterDeviceTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar findLoading, @NonNull TextView title, @NonNull View topView,
      @NonNull View underline) {
    this.rootView = rootView;
    this.findLoading = findLoading;
    this.title = title;
    this.topView = topView;
    this.underline = underline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterDeviceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the parent only supplies layout params, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_printer_device_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterDeviceTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.find_loading;
      ProgressBar findLoading = rootView.findViewById(id);
      if (findLoading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // topView and underline are held as plain View, so a widget of any type with these ids
      // satisfies the lookup.
      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // Reached only after all four children are found; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ItemPrinterDeviceTitleBinding((RelativeLayout) rootView, findLoading, title,
          topView, underline);
    }
    // id holds the first missing child; with find_loading and title present but top_view absent,
    // top_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
