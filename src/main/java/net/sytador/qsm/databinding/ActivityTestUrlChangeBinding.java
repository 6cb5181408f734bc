/*
 * Holds typed references to the views of the activity_test_url_change layout: two buttons, a text
 * view and an edit field under a RelativeLayout root. Both inflate overloads build the view tree
 * and pass it to bind. bind finds each child by id in a fixed order and creates the holder only
 * when all four exist, and throws otherwise. Callers keep one instance per inflated tree and pass
 * getRoot to the screen.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ActivityTestUrlChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button testChangeBtn;

  @NonNull
  public final Button testClearBtn;

  @NonNull
  public final TextView testUrlChange;

  @NonNull
  public final EditText testUrlEdit;

  private ActivityTestUrlChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button testChangeBtn, @NonNull Button testClearBtn,
      @NonNull TextView testUrlChange, @NonNull EditText testUrlEdit) {
    this.rootView = rootView;
    this.testChangeBtn = testChangeBtn;
    this.testClearBtn = testClearBtn;
    this.testUrlChange = testUrlChange;
    this.testUrlEdit = testUrlEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestUrlChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestUrlChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_url_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestUrlChangeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.test_change_btn;
      Button testChangeBtn = rootView.findViewById(id);
      if (testChangeBtn == null) {
        break missingId;
      }

      id = R.id.test_clear_btn;
      Button testClearBtn = rootView.findViewById(id);
      if (testClearBtn == null) {
        break missingId;
      }

      id = R.id.test_url_change;
      TextView testUrlChange = rootView.findViewById(id);
      if (testUrlChange == null) {
        break missingId;
      }

      id = R.id.test_url_edit;
      EditText testUrlEdit = rootView.findViewById(id);
      if (testUrlEdit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top view has another type fails here
      // with ClassCastException.
      return new ActivityTestUrlChangeBinding((RelativeLayout) rootView, testChangeBtn,
          testClearBtn, testUrlChange, testUrlEdit);
    }
    // For example, if test_change_btn is found but test_clear_btn is not, id still holds
    // test_clear_btn and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
