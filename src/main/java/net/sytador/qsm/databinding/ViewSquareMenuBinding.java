/*
 * Binds a menu layout whose LinearLayout root holds four MainMenuItemView children: inQuriesBtn,
 * newOrdersBtn, outOfStockBtn and qrCodeBtn. The inflate overloads inflate view_square_menu and
 * pass the root to bind. bind finds the four in that order and throws NullPointerException naming
 * the first that is absent.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.main.MainMenuItemView;

public final class ViewSquareMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainMenuItemView inQuriesBtn;

  @NonNull
  public final MainMenuItemView newOrdersBtn;

  @NonNull
  public final MainMenuItemView outOfStockBtn;

  @NonNull
  public final MainMenuItemView qrCodeBtn;

  private ViewSquareMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MainMenuItemView inQuriesBtn, @NonNull MainMenuItemView newOrdersBtn,
      @NonNull MainMenuItemView outOfStockBtn, @NonNull MainMenuItemView qrCodeBtn) {
    this.rootView = rootView;
    this.inQuriesBtn = inQuriesBtn;
    this.newOrdersBtn = newOrdersBtn;
    this.outOfStockBtn = outOfStockBtn;
    this.qrCodeBtn = qrCodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSquareMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSquareMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView does so when asked, so a true attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.view_square_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSquareMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so leaving the block by break leaves the missing child's ID in
    // it.
    missingId: {
      id = R.id.inQuriesBtn;
      // Each child must be a MainMenuItemView. A view of another class with one of these IDs
      // throws ClassCastException on assignment.
      MainMenuItemView inQuriesBtn = rootView.findViewById(id);
      if (inQuriesBtn == null) {
        break missingId;
      }

      id = R.id.newOrdersBtn;
      MainMenuItemView newOrdersBtn = rootView.findViewById(id);
      if (newOrdersBtn == null) {
        break missingId;
      }

      id = R.id.outOfStockBtn;
      MainMenuItemView outOfStockBtn = rootView.findViewById(id);
      if (outOfStockBtn == null) {
        break missingId;
      }

      id = R.id.qrCodeBtn;
      MainMenuItemView qrCodeBtn = rootView.findViewById(id);
      if (qrCodeBtn == null) {
        break missingId;
      }

      return new ViewSquareMenuBinding((LinearLayout) rootView, inQuriesBtn, newOrdersBtn,
          outOfStockBtn, qrCodeBtn);
    }
    // Example: if qrCodeBtn is absent, the first three are found, id holds R.id.qrCodeBtn and its
    // full resource name goes in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
