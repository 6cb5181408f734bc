/*
 * Wraps the view_divider_b layout, whose root is the only view the binding holds, typed as a plain
 * View. inflate hands the inflated root to bind, which rejects only null.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewDividerBBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewDividerBBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDividerBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDividerBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_divider_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDividerBBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; with no children to look up, any non-null view is
    // accepted as the divider root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDividerBBinding(rootView);
  }
}
