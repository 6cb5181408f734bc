/*
 * Binds an item_printer_device row, a RelativeLayout with a connect button and two text views, to
 * final typed fields. inflate creates the row and passes it to bind, which resolves the three
 * children by id in order. The holder is built only when all are found; otherwise bind throws with
 * the first missing id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ItemPrinterDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button connectBtn;

  @NonNull
  public final TextView deviceAddress;

  @NonNull
  public final TextView deviceName;

  private ItemPrinterDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button connectBtn,
      @NonNull TextView deviceAddress, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.connectBtn = connectBtn;
    this.deviceAddress = deviceAddress;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not forwarded to the inflater; the parent, when given, only supplies layout
    // params, and addView below attaches, requiring a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_printer_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks run connect_btn, then device_address, then device_name, and that order decides
      // which id a failure reports.
      id = R.id.connect_btn;
      Button connectBtn = rootView.findViewById(id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.device_address;
      TextView deviceAddress = rootView.findViewById(id);
      if (deviceAddress == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout, or it throws ClassCastException.
      return new ItemPrinterDeviceBinding((RelativeLayout) rootView, connectBtn, deviceAddress,
          deviceName);
    }
    // For example, with connect_btn found but device_address missing, id holds device_address and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
