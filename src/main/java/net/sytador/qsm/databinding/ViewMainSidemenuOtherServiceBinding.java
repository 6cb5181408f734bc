/*
 * Binds the view_main_sidemenu_other_service layout, a LinearLayout root around a single
 * RecyclerView with id service_recycler_view. inflate creates the hierarchy and passes it to bind.
 * bind resolves the RecyclerView or throws NullPointerException naming the missing id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainSidemenuOtherServiceBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView serviceRecyclerView;

  private ViewMainSidemenuOtherServiceBinding(LinearLayout rootView,
      RecyclerView serviceRecyclerView) {
    this.rootView = rootView;
    this.serviceRecyclerView = serviceRecyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMainSidemenuOtherServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainSidemenuOtherServiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take layout params from the
    // parent's type. The add itself is left to the attachToParent check, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_main_sidemenu_other_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMainSidemenuOtherServiceBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      RecyclerView serviceRecyclerView;
      id = R.id.service_recycler_view;
      serviceRecyclerView = rootView.findViewById(id);
      if (serviceRecyclerView == null) {
        break missingId;
      }

      return new ViewMainSidemenuOtherServiceBinding((LinearLayout) rootView, serviceRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
