/*
 * Wraps the view_main_notice layout, whose root is a LinearLayout, and exposes its one child,
 * notice_view, as a nested ViewNoticeLayoutBinding. Both inflate overloads end in bind. bind looks
 * up the child by id and binds the nested layout from it. If the child is absent, it throws
 * NullPointerException naming the resource.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainNoticeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ViewNoticeLayoutBinding noticeView;

  private ViewMainNoticeBinding(LinearLayout rootView,
      ViewNoticeLayoutBinding noticeView) {
    this.rootView = rootView;
    this.noticeView = noticeView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMainNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so its layout params apply, and attaching is done separately
    // below. With attachToParent true, a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.view_main_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMainNoticeBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      View noticeView;
      id = R.id.notice_view;
      noticeView = rootView.findViewById(id);
      if (noticeView == null) {
        break missingId;
      }
      ViewNoticeLayoutBinding binding_noticeView = ViewNoticeLayoutBinding.bind(noticeView);

      return new ViewMainNoticeBinding((LinearLayout) rootView, binding_noticeView
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
