/*
 * Binds the view_main_item_2 layout: a RelativeLayout root with two TextView children, leftText
 * and rightText. inflate inflates and then delegates to bind. bind resolves both children by ID
 * and builds the holder only when neither lookup returns null.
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

public final class ViewMainItem2Binding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    private ViewMainItem2Binding(RelativeLayout rootView, TextView leftText, TextView rightText) {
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
    public static ViewMainItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false yields layout params without attaching. With
        // attachToParent true, the parent must not be null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_main_item_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainItem2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID first, and a failed lookup breaks out of the block. The error
        // path therefore reports the first missing child, leftText before rightText.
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

            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new ViewMainItem2Binding((RelativeLayout) rootView, leftText, rightText);
        }
        // The resource name replaces the raw integer in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
