/*
 * Gives typed access to a push dialog layout with left and right buttons and three text views for
 * the app title, content title and content text. Callers either inflate view_push_dialog_type1
 * through an inflate overload or bind an existing root. Both paths end in bind, which requires all
 * five children and a RelativeLayout root.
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

public final class ViewPushDialogType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvContentText;

  @NonNull
  public final TextView tvContentTitle;

  private ViewPushDialogType1Binding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull TextView tvAppTitle, @NonNull TextView tvContentText,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvAppTitle = tvAppTitle;
    this.tvContentText = tvContentText;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPushDialogType1Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so the layout_ attributes of the XML root are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPushDialogType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_push_dialog_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPushDialogType1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in field order and stop at the first null. id is updated before each
    // one, so the error names that child.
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

      id = R.id.tv_appTitle;
      TextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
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

      return new ViewPushDialogType1Binding((RelativeLayout) rootView, btnLeft, btnRight,
          tvAppTitle, tvContentText, tvContentTitle);
    }
    // Example: a layout lacking btn_right breaks out with id equal to R.id.btn_right, and
    // getResourceName yields its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
