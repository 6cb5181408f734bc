/*
 * Wraps the activity_nfc_redeem layout and exposes its scan text, header, images, description,
 * title and settings button as fields. bind is the single construction path. It searches below the
 * given root for eight required ids in a fixed order and throws a NullPointerException naming the
 * first id not found. Both inflate overloads inflate the layout and then hand the root to bind.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ActivityNfcRedeemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass with this id satisfies the lookup.
   */
  @NonNull
  public final TextView btnScanCode;

  @NonNull
  public final ImageView descImg;

  @NonNull
  public final TextView descSub;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView readingImgView;

  @NonNull
  public final Button settingButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topButtons;

  private ActivityNfcRedeemBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnScanCode,
      @NonNull ImageView descImg, @NonNull TextView descSub, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView readingImgView, @NonNull Button settingButton,
      @NonNull TextView titleText, @NonNull RelativeLayout topButtons) {
    this.rootView = rootView;
    this.btnScanCode = btnScanCode;
    this.descImg = descImg;
    this.descSub = descSub;
    this.headerLayout = headerLayout;
    this.readingImgView = readingImgView;
    this.settingButton = settingButton;
    this.titleText = titleText;
    this.topButtons = topButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout parameters have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added separately below, and that
    // step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nfc_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcRedeemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first missing id in this
    // order. Later ids are not checked once one fails.
    missingId: {
      id = R.id.btnScanCode;
      TextView btnScanCode = rootView.findViewById(id);
      if (btnScanCode == null) {
        break missingId;
      }

      id = R.id.desc_img;
      ImageView descImg = rootView.findViewById(id);
      if (descImg == null) {
        break missingId;
      }

      id = R.id.desc_sub;
      TextView descSub = rootView.findViewById(id);
      if (descSub == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.reading_img_view;
      ImageView readingImgView = rootView.findViewById(id);
      if (readingImgView == null) {
        break missingId;
      }

      id = R.id.setting_button;
      Button settingButton = rootView.findViewById(id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_buttons;
      RelativeLayout topButtons = rootView.findViewById(id);
      if (topButtons == null) {
        break missingId;
      }

      // The root cast is checked only here. A root that is not a RelativeLayout fails with
      // ClassCastException after every lookup has succeeded.
      return new ActivityNfcRedeemBinding((RelativeLayout) rootView, btnScanCode, descImg, descSub,
          headerLayout, readingImgView, settingButton, titleText, topButtons);
    }
    // Converts the failing int id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
