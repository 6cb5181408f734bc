/*
 * Wraps the activity_print layout. The printer name and status texts, mode and print buttons, a
 * preview image, a close button and a count text are looked up once and kept as fields. inflate
 * inflates the layout and delegates to bind. bind searches for nine required ids in a fixed order
 * and either returns an instance with every field set or throws a NullPointerException naming the
 * first missing id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ActivityPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changeModeBtn;

  /**
   * An ImageButton, unlike the two Button fields, so the lookup needs a view of that type under
   * this id.
   */
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView connectedPrinterName;

  @NonNull
  public final TextView connectedPrinterText;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView offlineMsg;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final Button printBtn;

  @NonNull
  public final TextView printCount;

  private ActivityPrintBinding(@NonNull RelativeLayout rootView, @NonNull Button changeModeBtn,
      @NonNull ImageButton closeBtn, @NonNull TextView connectedPrinterName,
      @NonNull TextView connectedPrinterText, @NonNull TextView modeText,
      @NonNull TextView offlineMsg, @NonNull ImageView previewImage, @NonNull Button printBtn,
      @NonNull TextView printCount) {
    this.rootView = rootView;
    this.changeModeBtn = changeModeBtn;
    this.closeBtn = closeBtn;
    this.connectedPrinterName = connectedPrinterName;
    this.connectedPrinterText = connectedPrinterText;
    this.modeText = modeText;
    this.offlineMsg = offlineMsg;
    this.previewImage = previewImage;
    this.printBtn = printBtn;
    this.printCount = printCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters from it, while attaching waits
    // for the explicit step below. That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so leaving this block early means that view, the
    // first missing one in this order, was not found below the root.
    missingId: {
      id = R.id.change_mode_btn;
      Button changeModeBtn = rootView.findViewById(id);
      if (changeModeBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.connected_printer_name;
      TextView connectedPrinterName = rootView.findViewById(id);
      if (connectedPrinterName == null) {
        break missingId;
      }

      id = R.id.connected_printer_text;
      TextView connectedPrinterText = rootView.findViewById(id);
      if (connectedPrinterText == null) {
        break missingId;
      }

      id = R.id.mode_text;
      TextView modeText = rootView.findViewById(id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.offline_msg;
      TextView offlineMsg = rootView.findViewById(id);
      if (offlineMsg == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.print_btn;
      Button printBtn = rootView.findViewById(id);
      if (printBtn == null) {
        break missingId;
      }

      id = R.id.print_count;
      TextView printCount = rootView.findViewById(id);
      if (printCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at the end. Any other root type throws
      // ClassCastException even when all nine views were found.
      return new ActivityPrintBinding((RelativeLayout) rootView, changeModeBtn, closeBtn,
          connectedPrinterName, connectedPrinterText, modeText, offlineMsg, previewImage, printBtn,
          printCount);
    }
    // The message carries the resource name from getResourceName rather than the bare int, for
    // example package:id/print_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
