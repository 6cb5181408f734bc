/*
 * Wraps the activity_print_connect layout: a title bar with back and guide buttons, a device list
 * inside a refresh layout, and a bottom WebNavigationView. Views are found once and handed out as
 * final fields. Construction always goes through bind, which checks seven required ids below the
 * root in a fixed order and throws a NullPointerException naming the first one absent. The inflate
 * overloads only inflate, optionally attach, and call bind.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.QsmRefreshLayout;
import net.sytador.qsm.view.web.WebNavigationView;

public final class ActivityPrintConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Typed as WebNavigationView, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final WebNavigationView bottomNavigationView;

  @NonNull
  public final RecyclerView deviceListRecycler;

  @NonNull
  public final ImageButton guideButton;

  @NonNull
  public final QsmRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topTitleView;

  private ActivityPrintConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull WebNavigationView bottomNavigationView,
      @NonNull RecyclerView deviceListRecycler, @NonNull ImageButton guideButton,
      @NonNull QsmRefreshLayout refreshLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout topTitleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomNavigationView = bottomNavigationView;
    this.deviceListRecycler = deviceListRecycler;
    this.guideButton = guideButton;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.topTitleView = topTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout's own root. The separate add below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_print_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintConnectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. A break leaves id on the first view not found, and the ids
    // after it are not searched.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      WebNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.device_list_recycler;
      RecyclerView deviceListRecycler = rootView.findViewById(id);
      if (deviceListRecycler == null) {
        break missingId;
      }

      id = R.id.guideButton;
      ImageButton guideButton = rootView.findViewById(id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      QsmRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topTitleView;
      RelativeLayout topTitleView = rootView.findViewById(id);
      if (topTitleView == null) {
        break missingId;
      }

      // Cast of the root happens last, so a non-RelativeLayout root throws ClassCastException only
      // after all lookups pass.
      return new ActivityPrintConnectBinding((RelativeLayout) rootView, backButton,
          bottomNavigationView, deviceListRecycler, guideButton, refreshLayout, titleText,
          topTitleView);
    }
    // getResourceName turns the numeric id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
