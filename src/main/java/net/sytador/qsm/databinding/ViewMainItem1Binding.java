/*
 * Binds the view_main_item_1 layout, a RelativeLayout root holding two TextViews, leftText and
 * rightText. inflate creates the tree and passes it to bind. bind finds both children by ID and
 * returns a holder only when both exist; otherwise it throws an exception naming the missing one.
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

public final class ViewMainItem1Binding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    private ViewMainItem1Binding(RelativeLayout rootView, TextView leftText, TextView rightText) {
        this.rootView = rootView;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainItem1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is consulted for layout params only. When attachToParent is true, the next
        // step needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.view_main_item_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainItem1Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it at the missing child's ID. If both
        // children are missing, leftText is the one reported because it is checked first.
        missingId:
        {
            id = R.id.leftText;
            TextView leftText = rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.rightText;
            TextView rightText = rootView.findViewById(id);
            if (rightText == null) {
                break missingId;
            }

            // A root of a class other than RelativeLayout throws ClassCastException here.
            return new ViewMainItem1Binding((RelativeLayout) rootView, leftText, rightText);
        }
        // The numeric ID is converted to its resource name so the exception text names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
