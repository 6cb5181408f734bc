/*
 * Binds the full push notification layout, which needs only an image view and a time text under a
 * RelativeLayout root. The inflate overloads inflate view_push_notification_full and pass the root
 * to bind. bind finds both children or throws NullPointerException naming the first absent.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewPushNotificationFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commPushNotiType3Image;

  @NonNull
  public final TextView pushTimeType3;

  private ViewPushNotificationFullBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commPushNotiType3Image, @NonNull TextView pushTimeType3) {
    this.rootView = rootView;
    this.commPushNotiType3Image = commPushNotiType3Image;
    this.pushTimeType3 = pushTimeType3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPushNotificationFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPushNotificationFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so when attachToParent is true, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.view_push_notification_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPushNotificationFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are two lookups, the image first and then the time. id is set before each, so a break
    // names the missing child.
    missingId: {
      id = R.id.comm_push_noti_type3_image;
      ImageView commPushNotiType3Image = rootView.findViewById(id);
      if (commPushNotiType3Image == null) {
        break missingId;
      }

      id = R.id.push_time_type3;
      TextView pushTimeType3 = rootView.findViewById(id);
      if (pushTimeType3 == null) {
        break missingId;
      }

      return new ViewPushNotificationFullBinding((RelativeLayout) rootView, commPushNotiType3Image,
          pushTimeType3);
    }
    // Example: if push_time_type3 is absent, the image is found, id holds R.id.push_time_type3 and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
