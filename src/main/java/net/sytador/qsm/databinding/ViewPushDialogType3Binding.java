/*
 * Binds the third push dialog layout, whose required children match the second: left and right
 * buttons, a LinearLayout content area, an AutoResizableImageView, and title and text views. The
 * inflate overloads create view_push_dialog_type3 and pass its root to bind. bind resolves every
 * child or throws NullPointerException naming the absent one.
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

public final class ViewPushDialogType3Binding implements ViewBinding {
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

  private ViewPushDialogType3Binding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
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
  public static ViewPushDialogType3Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPushDialogType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent is handled by addView, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.view_push_dialog_type3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPushDialogType3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping
    // construction. id is reassigned before each lookup so it names the one that failed.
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
      // A view of another class under iv_content fails at this assignment with ClassCastException
      // rather than through the missing-ID path.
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

      // All six children were found at this point, but the cast still throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ViewPushDialogType3Binding((RelativeLayout) rootView, btnLeft, btnRight,
          contentLayout, ivContent, tvContentText, tvContentTitle);
    }
    // Example: if content_layout is absent, both buttons are found, id holds R.id.content_layout
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
