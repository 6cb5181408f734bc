/*
 * Wraps the view_main_analytics layout in a typed holder whose only reference is the root
 * RelativeLayout. Both inflate overloads build the tree and then hand it to bind, so every
 * instance is created through bind.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainAnalyticsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private ViewMainAnalyticsBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainAnalyticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater uses it only to build
        // layout params. Attaching happens below and needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.view_main_analytics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainAnalyticsBinding bind(@NonNull View rootView) {
        // A null root fails here with "rootView" as the message rather than at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view class throws ClassCastException here.
        return new ViewMainAnalyticsBinding((RelativeLayout) rootView);
    }
}
