/*
 * Binds the view_main_list layout, whose root is a LinearLayout, and looks up one more
 * LinearLayout by the rootLayout ID. inflate creates the tree and calls bind. bind returns the
 * holder only if that lookup succeeds, and otherwise throws naming the missing ID.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainListBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * findViewById also checks the view it is called on. If the root itself carries this ID, this
     * field and getRoot return the same object.
     */
    @NonNull
    public final LinearLayout rootLayout;

    private ViewMainListBinding(LinearLayout rootView, LinearLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params only, because attachToRoot is false. Attaching is done
        // separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_main_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainListBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, the break skips the return and keeps id set to the ID that was not
        // found.
        missingId:
        {
            id = R.id.rootLayout;
            LinearLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            return new ViewMainListBinding((LinearLayout) rootView, rootLayout);
        }
        // getResourceName converts that ID into its name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
