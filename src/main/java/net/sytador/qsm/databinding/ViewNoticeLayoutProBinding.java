/*
 * Binds the pro variant of the notice layout, which needs the same three children as the plain
 * notice layout: a btnMore text, an emptyView text and a NoticeItemListView under a RelativeLayout
 * root. Inflating goes through bind, which checks the children in order and throws on the first
 * absent one.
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

public final class ViewNoticeLayoutProBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final NoticeItemListView layoutList;

  private ViewNoticeLayoutProBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnMore,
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
  public static ViewNoticeLayoutProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticeLayoutProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses view_notice_layout_pro. The inflater never attaches, so a true attachToParent is
    // handled by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_notice_layout_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticeLayoutProBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is reassigned just before each findViewById, any break leaves it holding the ID
    // of the child that was not found.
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

      return new ViewNoticeLayoutProBinding((RelativeLayout) rootView, btnMore, emptyView,
          layoutList);
    }
    // Example: with layoutList absent, btnMore and emptyView are found, id holds R.id.layoutList
    // and its resource name goes in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
