/*
 * Wraps the view_main_notice_pro layout, whose root is a CardView, and exposes its notice_view
 * child as a nested ViewNoticeLayoutProBinding. The inflate overloads inflate the layout and hand
 * the root to bind. bind finds the child and binds it, or throws NullPointerException with the
 * resource name when it is missing.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainNoticeProBinding implements ViewBinding {
  private final CardView rootView;

  public final ViewNoticeLayoutProBinding noticeView;

  private ViewMainNoticeProBinding(CardView rootView,
      ViewNoticeLayoutProBinding noticeView) {
    this.rootView = rootView;
    this.noticeView = noticeView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ViewMainNoticeProBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainNoticeProBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_notice_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must itself be a CardView, or the cast in the return throws
   * ClassCastException. The child may sit at any depth below the root, since findViewById searches
   * descendants.
   */
  public static ViewMainNoticeProBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      View noticeView;
      id = R.id.notice_view;
      noticeView = rootView.findViewById(id);
      if (noticeView == null) {
        break missingId;
      }
      ViewNoticeLayoutProBinding binding_noticeView = ViewNoticeLayoutProBinding.bind(noticeView);

      return new ViewMainNoticeProBinding((CardView) rootView, binding_noticeView
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
