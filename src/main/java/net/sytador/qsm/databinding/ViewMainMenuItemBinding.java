/*
 * Binds the view_main_menu_item layout, a FrameLayout root with a count badge, an icon and a text
 * field. inflate builds the tree and hands it to bind. bind resolves the three children by ID and
 * exposes the root a second time as mainFrame, so the holder has five references but only three
 * lookups. It throws naming the first child it cannot find.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainMenuItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final TextView countBadge;

    @NonNull
    public final ImageView iconView;

    /**
     * Not looked up: it is the root view itself, so it is the same object that getRoot returns.
     */
    @NonNull
    public final FrameLayout mainFrame;

    @NonNull
    public final TextView textField;

    private ViewMainMenuItemBinding(FrameLayout rootView, TextView countBadge, ImageView iconView, FrameLayout mainFrame,
            TextView textField) {
        this.rootView = rootView;
        this.countBadge = countBadge;
        this.iconView = iconView;
        this.mainFrame = mainFrame;
        this.textField = textField;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params. When attachToParent is true, the parent must
        // be non-null for addView.
        View root = inflater.inflate(R.layout.view_main_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainMenuItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. A failed lookup breaks out with id naming that child,
        // checked in the order countBadge, iconView, textField.
        missingId:
        {
            id = R.id.countBadge;
            TextView countBadge = rootView.findViewById(id);
            if (countBadge == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            // Assigned by casting the root, with no lookup and no change to id. A root that is not
            // a FrameLayout throws ClassCastException here, before textField is searched.
            FrameLayout mainFrame = (FrameLayout) rootView;

            id = R.id.textField;
            TextView textField = rootView.findViewById(id);
            if (textField == null) {
                break missingId;
            }

            // rootView is passed both as the root and, through mainFrame, as a named field.
            return new ViewMainMenuItemBinding((FrameLayout) rootView, countBadge, iconView, mainFrame, textField);
        }
        // The numeric ID is converted to its resource name so the exception shows which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
