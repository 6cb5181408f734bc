/*
 * Binds the view_main_header_tab layout, whose root is a LinearLayout, to seven typed children:
 * three TextView buttons, a count badge, a nested header LinearLayout, a ConstraintLayout for the
 * notice item and a LoopViewPager. inflate builds the tree and passes it to bind. bind looks each
 * child up by ID in a fixed order and builds the holder only when all seven are found, so no field
 * of a constructed instance is null. A missing child ends the lookup with a NullPointerException
 * that names it.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.LoopViewPager;

public final class ViewMainHeaderTabBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView analyticsBtn;

    @NonNull
    public final TextView bestItemBtn;

    @NonNull
    public final TextView countBadge;

    @NonNull
    public final LinearLayout headerview;

    @NonNull
    public final ConstraintLayout layoutNoticeItem;

    @NonNull
    public final TextView noticeItemBtn;

    /**
     * findViewById returns its result typed to this field's class, so a view with this ID but of
     * another class fails with ClassCastException during bind.
     */
    @NonNull
    public final LoopViewPager viewPager;

    private ViewMainHeaderTabBinding(LinearLayout rootView, TextView analyticsBtn, TextView bestItemBtn,
            TextView countBadge, LinearLayout headerview, ConstraintLayout layoutNoticeItem, TextView noticeItemBtn,
            LoopViewPager viewPager) {
        this.rootView = rootView;
        this.analyticsBtn = analyticsBtn;
        this.bestItemBtn = bestItemBtn;
        this.countBadge = countBadge;
        this.headerview = headerview;
        this.layoutNoticeItem = layoutNoticeItem;
        this.noticeItemBtn = noticeItemBtn;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainHeaderTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainHeaderTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params because attachToRoot is false. Adding the view
        // is left to the next step, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_main_header_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainHeaderTabBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the child
        // that was not found. If several children are missing, the error reports the first one in
        // this order, for example analyticsBtn before bestItemBtn.
        missingId:
        {
            id = R.id.analyticsBtn;
            TextView analyticsBtn = rootView.findViewById(id);
            if (analyticsBtn == null) {
                break missingId;
            }

            id = R.id.bestItemBtn;
            TextView bestItemBtn = rootView.findViewById(id);
            if (bestItemBtn == null) {
                break missingId;
            }

            id = R.id.countBadge;
            TextView countBadge = rootView.findViewById(id);
            if (countBadge == null) {
                break missingId;
            }

            id = R.id.headerview;
            LinearLayout headerview = rootView.findViewById(id);
            if (headerview == null) {
                break missingId;
            }

            id = R.id.layoutNoticeItem;
            ConstraintLayout layoutNoticeItem = rootView.findViewById(id);
            if (layoutNoticeItem == null) {
                break missingId;
            }

            id = R.id.noticeItemBtn;
            TextView noticeItemBtn = rootView.findViewById(id);
            if (noticeItemBtn == null) {
                break missingId;
            }

            id = R.id.viewPager;
            LoopViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another class throws
            // ClassCastException even when all seven children were found.
            return new ViewMainHeaderTabBinding((LinearLayout) rootView, analyticsBtn, bestItemBtn, countBadge, headerview,
                    layoutNoticeItem, noticeItemBtn, viewPager);
        }
        // getResourceName maps the numeric ID back to its resource name, so the exception message
        // identifies the missing child view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
