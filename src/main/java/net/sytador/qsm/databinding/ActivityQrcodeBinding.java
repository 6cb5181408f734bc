/*
 * Wraps the activity_qrcode layout: a SurfaceView for the camera preview, a ViewfinderView laid
 * over it, a back button, a header, a title and two message texts. bind checks seven required ids
 * below the root in a fixed order and throws a NullPointerException naming the first missing one.
 * The inflate overloads inflate, optionally attach to a parent, and then call bind.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.zxing.ViewfinderView;

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView messageText1;

  @NonNull
  public final TextView messageText2;

  /**
   * The SurfaceView that the camera preview is drawn into.
   */
  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityQrcodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBack,
      @NonNull RelativeLayout headerLayout, @NonNull TextView messageText1,
      @NonNull TextView messageText2, @NonNull SurfaceView previewView,
      @NonNull TextView titleText, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.headerLayout = headerLayout;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.previewView = previewView;
    this.titleText = titleText;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; adding it is the explicit step below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so leaving the block early means id names the first view
    // absent, in the listed order.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.message_text1;
      TextView messageText1 = rootView.findViewById(id);
      if (messageText1 == null) {
        break missingId;
      }

      id = R.id.message_text2;
      TextView messageText2 = rootView.findViewById(id);
      if (messageText2 == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after all lookups. A different root type throws
      // ClassCastException.
      return new ActivityQrcodeBinding((RelativeLayout) rootView, btnBack, headerLayout,
          messageText1, messageText2, previewView, titleText, viewfinderView);
    }
    // Resolves the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
