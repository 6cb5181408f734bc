/*
 * Binds the activity_user_info layout, a RelativeLayout holding a send button and an edit text, to
 * final typed fields. inflate builds the tree and delegates to bind, which resolves both children
 * by id before constructing the holder. If either child is absent, bind reports the first missing
 * id instead of returning a partly filled object.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button sendMailButton;

  @NonNull
  public final EditText userInfoEditText;

  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button sendMailButton, @NonNull EditText userInfoEditText) {
    this.rootView = rootView;
    this.sendMailButton = sendMailButton;
    this.userInfoEditText = userInfoEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container layout params are applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only shapes the root's layout params, and the
    // explicit addView below adds it, which throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.send_mail_button;
      Button sendMailButton = rootView.findViewById(id);
      if (sendMailButton == null) {
        break missingId;
      }

      id = R.id.user_info_edit_text;
      EditText userInfoEditText = rootView.findViewById(id);
      if (userInfoEditText == null) {
        break missingId;
      }

      // Only reached after both lookups succeed, so every field of the new holder is non-null.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, sendMailButton,
          userInfoEditText);
    }
    // id names the lookup that failed, for example user_info_edit_text when only the send button
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
