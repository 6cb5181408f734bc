/*
 * Binds the view_main_list_item layout, a LinearLayout root holding two TextViews, contentText and
 * titleText. inflate creates the tree and passes it to bind. bind finds each child by ID and
 * builds the holder only when both exist, so callers can set both texts without null checks.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainListItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    private ViewMainListItemBinding(LinearLayout rootView, TextView contentText, TextView titleText) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the layout params. A true
        // attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.view_main_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup. When a lookup fails, the break leaves it naming that
        // child. If both are absent, contentText is reported because it is searched first.
        missingId:
        {
            id = R.id.contentText;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Any root class other than LinearLayout causes a ClassCastException at this cast.
            return new ViewMainListItemBinding((LinearLayout) rootView, contentText, titleText);
        }
        // The message carries the resource name of the missing view instead of its integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
