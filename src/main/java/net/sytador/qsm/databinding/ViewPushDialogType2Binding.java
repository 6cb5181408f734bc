/*
 * Binds the second push dialog layout, which has two buttons, a LinearLayout content area, an
 * AutoResizableImageView and two content text views, but no app title view. The inflate overloads
 * delegate to bind, which finds all six children or throws. The root must be a RelativeLayout.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qlibrary.ui.AutoResizableImageView;
import net.sytador.qsm.R;

public final class ViewPushDialogType2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AutoResizableImageView ivContent;

  @NonNull
  public final TextView tvContentText;

  @NonNull
  public final TextView tvContentTitle;

  private ViewPushDialogType2Binding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull LinearLayout contentLayout,
      @NonNull AutoResizableImageView ivContent, @NonNull TextView tvContentText,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentLayout = contentLayout;
    this.ivContent = ivContent;
    this.tvContentText = tvContentText;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPushDialogType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout standalone, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPushDialogType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. addView then attaches only when asked.
    View root = inflater.inflate(R.layout.view_push_dialog_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPushDialogType2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btn_left, btn_right, content_layout, iv_content, tv_contentText,
    // tv_contentTitle. id is set before each lookup, so a break names the missing one.
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_content;
      // findViewById's generic result is cast to the variable type, so a view of another class
      // with this ID throws ClassCastException here instead of reaching the missing-ID path.
      AutoResizableImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_contentText;
      TextView tvContentText = rootView.findViewById(id);
      if (tvContentText == null) {
        break missingId;
      }

      id = R.id.tv_contentTitle;
      TextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new ViewPushDialogType2Binding((RelativeLayout) rootView, btnLeft, btnRight,
          contentLayout, ivContent, tvContentText, tvContentTitle);
    }
    // Reached only by a break, so id holds a real resource ID that getResourceName can resolve for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
