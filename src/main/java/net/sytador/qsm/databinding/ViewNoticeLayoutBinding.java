/*
 * Binds the notice layout, a RelativeLayout root holding a btnMore text, an emptyView text and a
 * NoticeItemListView. The inflate overloads inflate the layout and delegate to bind. bind finds
 * each child by ID in a fixed order and throws NullPointerException naming the first one missing.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.main.NoticeItemListView;

public final class ViewNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final NoticeItemListView layoutList;

  private ViewNoticeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnMore,
      @NonNull TextView emptyView, @NonNull NoticeItemListView layoutList) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.emptyView = emptyView;
    this.layoutList = layoutList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run btnMore, emptyView, layoutList, and id tracks the current one, so breaking
    // out leaves it on the missing child.
    missingId: {
      id = R.id.btnMore;
      TextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layoutList;
      NoticeItemListView layoutList = rootView.findViewById(id);
      if (layoutList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all three
      // children were found.
      return new ViewNoticeLayoutBinding((RelativeLayout) rootView, btnMore, emptyView, layoutList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
