/*
 * Inflates or wraps a layout whose root is a FrameLayout and keeps direct references to its one
 * ImageView and one TextView, which are found by resource id. Both inflate overloads end in bind,
 * which is the only caller of the private constructor, so every instance has all of its fields set
 * and non-null. The child lookups happen once, at binding time, so reading the fields later costs
 * no view-tree search.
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

public final class ViewSvcNationItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView svcNationImageView;

    @NonNull
    public final TextView svcNationTextView;

    /**
     * Private so that bind, after checking each lookup, is the one way to build an instance.
     */
    private ViewSvcNationItemBinding(@NonNull FrameLayout rootView,
                                     @NonNull ImageView svcNationImageView, @NonNull TextView svcNationTextView) {
        this.rootView = rootView;
        this.svcNationImageView = svcNationImageView;
        this.svcNationTextView = svcNationTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSvcNationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root element are not turned into layout
        // params, and the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSvcNationItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false. The parent, when given, still
        // supplies layout params, and LayoutInflater then returns the inflated root rather than
        // the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.view_svc_nation_item, parent, false);
        // The view is attached by hand here, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSvcNationItemBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // A failed lookup breaks out of this block, which skips the constructor and falls through
        // to the exception. Lookups run in field order, so only the first missing view is
        // reported.
        missingId: {
            id = R.id.svc_nation_image_view;
            ImageView svcNationImageView = (ImageView) rootView.findViewById(id);
            if (svcNationImageView == null) {
                break missingId;
            }

            id = R.id.svc_nation_text_view;
            TextView svcNationTextView = (TextView) rootView.findViewById(id);
            if (svcNationTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ViewSvcNationItemBinding((FrameLayout) rootView, svcNationImageView,
                    svcNationTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
