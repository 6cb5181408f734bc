/*
 * Binds a layout with a RelativeLayout root to two Buttons and a TextView looked up by id. Callers
 * either inflate the layout through one of the two inflate overloads or bind an existing view.
 * Either way, bind resolves the three children in order and builds the holder only when all of
 * them are present. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class ViewWebTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final TextView titleText;

    /**
     * Private so that each field is assigned only from a lookup already checked by bind.
     */
    private ViewWebTitleBinding(@NonNull RelativeLayout rootView, @NonNull Button leftButton,
                                @NonNull Button rightButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWebTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so layout attributes on the root that require a container
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWebTitleBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, which
        // keeps the bind call below working on the right view.
        View root = inflater.inflate(R.layout.view_web_title, parent, false);
        if (attachToParent) {
            // The attach is manual; a null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWebTitleBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // Each null result breaks out of this block to the throw, with id still holding the id
        // that failed. Only a run in which every lookup succeeds reaches the return.
        missingId: {
            id = R.id.leftButton;
            Button leftButton = (Button) rootView.findViewById(id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.rightButton;
            Button rightButton = (Button) rootView.findViewById(id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type fails the cast with
            // ClassCastException.
            return new ViewWebTitleBinding((RelativeLayout) rootView, leftButton, rightButton,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
