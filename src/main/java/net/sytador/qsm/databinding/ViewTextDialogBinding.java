/*
 * Binds a layout with a RelativeLayout root to two buttons, a TextView and an untyped View, all
 * looked up by id. The two inflate overloads inflate the layout detached, attach it themselves
 * when asked, then pass the root to bind. bind checks the four ids in order and builds the holder
 * only when all of them resolve; otherwise it throws a NullPointerException naming the first
 * missing one.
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

public final class ViewTextDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView textView;

    /**
     * Kept private so that each field is only ever set from a lookup that bind has already checked
     * for null.
     */
    private ViewTextDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
                                  @NonNull Button btnRight, @NonNull View dividerView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.dividerView = dividerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTextDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the inflated root itself and not
        // the parent. If it were true, LayoutInflater would return the parent, and bind would
        // search from the wrong root.
        View root = inflater.inflate(R.layout.view_text_dialog, parent, false);
        if (attachToParent) {
            // Manual attach; parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTextDialogBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // A break from this block skips the return and goes to the throw below. For example, if
        // divider_view is absent, both buttons are found, id is left at that id, and the exception
        // names it.
        missingId: {
            id = R.id.btnLeft;
            Button btnLeft = (Button) rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btnRight;
            Button btnRight = (Button) rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.divider_view;
            // Typed as a plain View, so this id may sit on a view of any class without a cast
            // failing.
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new ViewTextDialogBinding((RelativeLayout) rootView, btnLeft, btnRight,
                    dividerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
