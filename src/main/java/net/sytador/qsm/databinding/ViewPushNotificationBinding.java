/*
 * Binds a push notification layout with an icon, a small image, an image container, and message,
 * time and title texts, plus a background that is the root itself. The inflate overloads inflate
 * view_push_notification and hand the root to bind. bind looks up six children in order and throws
 * on the first one absent.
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

public final class ViewPushNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final RelativeLayout pushImage;

  @NonNull
  public final TextView pushMessage;

  @NonNull
  public final RelativeLayout pushNotiBackground;

  @NonNull
  public final ImageView pushSmallImage;

  @NonNull
  public final TextView pushTime;

  @NonNull
  public final TextView pushTitle;

  private ViewPushNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pushIcon,
      @NonNull RelativeLayout pushImage, @NonNull TextView pushMessage,
      @NonNull RelativeLayout pushNotiBackground, @NonNull ImageView pushSmallImage,
      @NonNull TextView pushTime, @NonNull TextView pushTitle) {
    this.rootView = rootView;
    this.pushIcon = pushIcon;
    this.pushImage = pushImage;
    this.pushMessage = pushMessage;
    this.pushNotiBackground = pushNotiBackground;
    this.pushSmallImage = pushSmallImage;
    this.pushTime = pushTime;
    this.pushTitle = pushTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so passing attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.view_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPushNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so the failure path reads the ID of the child that was
    // not found.
    missingId: {
      id = R.id.push_icon;
      ImageView pushIcon = rootView.findViewById(id);
      if (pushIcon == null) {
        break missingId;
      }

      id = R.id.push_image;
      // push_image is bound as a RelativeLayout, not an ImageView. A view of a different class
      // with this ID throws ClassCastException on assignment.
      RelativeLayout pushImage = rootView.findViewById(id);
      if (pushImage == null) {
        break missingId;
      }

      id = R.id.push_message;
      TextView pushMessage = rootView.findViewById(id);
      if (pushMessage == null) {
        break missingId;
      }

      // The background is the root view itself, so there is no lookup and id is not changed. It is
      // the same object as rootView.
      RelativeLayout pushNotiBackground = (RelativeLayout) rootView;

      id = R.id.push_small_image;
      ImageView pushSmallImage = rootView.findViewById(id);
      if (pushSmallImage == null) {
        break missingId;
      }

      id = R.id.push_time;
      TextView pushTime = rootView.findViewById(id);
      if (pushTime == null) {
        break missingId;
      }

      id = R.id.push_title;
      TextView pushTitle = rootView.findViewById(id);
      if (pushTitle == null) {
        break missingId;
      }

      // rootView and pushNotiBackground both refer to the root, so getRoot and that field return
      // the same view.
      return new ViewPushNotificationBinding((RelativeLayout) rootView, pushIcon, pushImage,
          pushMessage, pushNotiBackground, pushSmallImage, pushTime, pushTitle);
    }
    // Example: with push_small_image missing, id holds R.id.push_small_image, not the push_message
    // ID from the earlier step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
