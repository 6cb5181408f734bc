/*
 * Binds the view_main_copy_right layout to its RelativeLayout root and one TextView child,
 * leftText. inflate builds the tree and passes it to bind. bind resolves the child by ID and
 * creates the holder only if the child is found, so leftText is never null once construction
 * succeeds.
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

public final class ViewMainCopyRightBinding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final TextView leftText;

    private ViewMainCopyRightBinding(RelativeLayout rootView, TextView leftText) {
        this.rootView = rootView;
        this.leftText = leftText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainCopyRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainCopyRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. With attachToParent true and a null parent,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.view_main_copy_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainCopyRightBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup uses the labeled break to skip the return and reach the error path, with
        // id still holding the ID that was not found.
        missingId:
        {
            id = R.id.leftText;
            TextView leftText = rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }

            return new ViewMainCopyRightBinding((RelativeLayout) rootView, leftText);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names the missing view instead of printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
