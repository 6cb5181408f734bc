/*
 * Binds the view_lan_select layout: a RelativeLayout root with left and right buttons, a divider
 * view and a ListView. bind fetches these four children by ID and stops at the first one missing
 * with a NullPointerException naming it; otherwise it builds the binding. inflate inflates the
 * layout and delegates to bind.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewLanSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  /**
   * Typed as a plain View, so any view class placed at divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  /**
   * A ListView, so its rows come from an adapter the caller sets; the binding only holds the
   * reference.
   */
  @NonNull
  public final ListView lanList;

  private ViewLanSelectBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull View dividerView, @NonNull ListView lanList) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.dividerView = dividerView;
    this.lanList = lanList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLanSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLanSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lan_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLanSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLeft;
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      // The layout IDs divider_view and lan_list are snake_case and map to the camelCase fields
      // dividerView and lanList.
      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.lan_list;
      ListView lanList = rootView.findViewById(id);
      if (lanList == null) {
        break missingId;
      }

      return new ViewLanSelectBinding((RelativeLayout) rootView, btnLeft, btnRight, dividerView,
          lanList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for instance the lan_list
    // name when the list was the first view absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
