/*
 * Binds the view_main_menu_title layout: a RelativeLayout root with a count TextView, two
 * ImageViews for an arrow and an icon, and a title TextView. inflate inflates the layout and
 * passes the root to bind. bind looks up the four children by ID in the order countText,
 * iconArrow, iconImage, titleText, and returns a holder only when all four are present. Otherwise
 * it throws an exception that names the first one missing.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainMenuTitleBinding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final TextView countText;

    /**
     * Both image fields are ImageView, so each lookup fails with ClassCastException if the view
     * carrying that ID has another class.
     */
    @NonNull
    public final ImageView iconArrow;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    private ViewMainMenuTitleBinding(RelativeLayout rootView, TextView countText, ImageView iconArrow, ImageView iconImage,
            TextView titleText) {
        this.rootView = rootView;
        this.countText = countText;
        this.iconArrow = iconArrow;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainMenuTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainMenuTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so it only supplies layout params.
        // Attaching is a separate step that requires a non-null parent.
        View root = inflater.inflate(R.layout.view_main_menu_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainMenuTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so a break leaves it at the child that was not
        // found. For example, if iconArrow is absent, the error names iconArrow even when
        // titleText is also missing, because titleText is never searched.
        missingId:
        {
            id = R.id.countText;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.iconArrow;
            ImageView iconArrow = rootView.findViewById(id);
            if (iconArrow == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
            return new ViewMainMenuTitleBinding((RelativeLayout) rootView, countText, iconArrow, iconImage, titleText);
        }
        // The missing ID is turned into its resource name so the message identifies the view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
