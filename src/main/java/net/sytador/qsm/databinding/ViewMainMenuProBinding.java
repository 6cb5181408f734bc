/*
 * Binds the view_main_menu_pro layout to its CardView root and three children: a divider, a title
 * TextView and a RecyclerView. inflate builds the tree and calls bind. bind resolves the
 * snake_case IDs main_menu_divider, main_menu_title and main_menu_view into camelCase fields, and
 * returns a holder only when all three are found.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainMenuProBinding implements ViewBinding {
    private final CardView rootView;

    /**
     * Typed as plain View, so the lookup accepts any view class with this ID without a cast
     * failure.
     */
    @NonNull
    public final View mainMenuDivider;

    @NonNull
    public final TextView mainMenuTitle;

    /**
     * Typed as RecyclerView, so a view with main_menu_view's ID of another class throws
     * ClassCastException during bind.
     */
    @NonNull
    public final RecyclerView mainMenuView;

    private ViewMainMenuProBinding(CardView rootView, View mainMenuDivider, TextView mainMenuTitle,
            RecyclerView mainMenuView) {
        this.rootView = rootView;
        this.mainMenuDivider = mainMenuDivider;
        this.mainMenuTitle = mainMenuTitle;
        this.mainMenuView = mainMenuView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainMenuProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainMenuProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent is used only for layout params. Attaching needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_main_menu_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainMenuProBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is stored in id before its lookup. A null result breaks out with id naming that
        // child, and the divider is reported first if several are missing.
        missingId:
        {
            id = R.id.main_menu_divider;
            View mainMenuDivider = rootView.findViewById(id);
            if (mainMenuDivider == null) {
                break missingId;
            }

            id = R.id.main_menu_title;
            TextView mainMenuTitle = rootView.findViewById(id);
            if (mainMenuTitle == null) {
                break missingId;
            }

            id = R.id.main_menu_view;
            RecyclerView mainMenuView = rootView.findViewById(id);
            if (mainMenuView == null) {
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException here.
            return new ViewMainMenuProBinding((CardView) rootView, mainMenuDivider, mainMenuTitle, mainMenuView);
        }
        // getResourceName gives the resource name, such as the main_menu_title entry, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
