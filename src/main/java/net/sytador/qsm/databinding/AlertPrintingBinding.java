/*
 * Binds the alert_printing layout, whose only view is a TextView, to a typed holder. inflate
 * builds it and bind wraps it, with no child lookups because the root itself is the message view.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class AlertPrintingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView printingMessage;

  private AlertPrintingBinding(@NonNull TextView rootView, @NonNull TextView printingMessage) {
    this.rootView = rootView;
    this.printingMessage = printingMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertPrintingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the text view gets no container layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertPrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens via addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_printing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertPrintingBinding bind(@NonNull View rootView) {
    // With no children to search, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The message view is the root itself, so printingMessage and rootView are the same object,
    // and a root that is not a TextView throws ClassCastException here.
    TextView printingMessage = (TextView) rootView;

    return new AlertPrintingBinding((TextView) rootView, printingMessage);
  }
}
