/*
 * Binds a layout with a LinearLayout root to the one Button inside it, which is found by id. Both
 * inflate overloads inflate the layout detached, optionally attach it, and then call bind. bind
 * either returns a holder with the button or throws naming the missing id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewholderServiceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button serviceItem;

    /**
     * Called only from bind after the button lookup has succeeded.
     */
    private ViewholderServiceItemBinding(@NonNull LinearLayout rootView,
                                         @NonNull Button serviceItem) {
        this.rootView = rootView;
        this.serviceItem = serviceItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderServiceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, is returned and then
        // passed to bind, while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.viewholder_service_item, parent, false);
        if (attachToParent) {
            // parent must be non-null here whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderServiceItemBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // With a single lookup, the block has one break: a missing service_item skips the return
        // and reaches the throw.
        missingId: {
            id = R.id.service_item;
            Button serviceItem = (Button) rootView.findViewById(id);
            if (serviceItem == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
            return new ViewholderServiceItemBinding((LinearLayout) rootView, serviceItem);
        }
        // The numeric id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
