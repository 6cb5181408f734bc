/*
 * Binds the view_main_header_tab_pro layout. It has the same seven children as the plain header
 * tab, but its root is a CardView, so getRoot returns CardView. inflate creates the tree and
 * delegates to bind. bind resolves the text buttons, badge, header layout, notice container and
 * LoopViewPager one by one, and either returns a fully populated holder or throws naming the first
 * child it could not find.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.LoopViewPager;

public final class ViewMainHeaderTabProBinding implements ViewBinding {
    /**
     * A CardView rather than a LinearLayout, so code that uses both header bindings cannot treat
     * their roots as the same class.
     */
    private final CardView rootView;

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
     * The lookup result is typed as LoopViewPager, so a view with this ID but of another class
     * throws ClassCastException inside bind.
     */
    @NonNull
    public final LoopViewPager viewPager;

    private ViewMainHeaderTabProBinding(CardView rootView, TextView analyticsBtn, TextView bestItemBtn,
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
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainHeaderTabProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainHeaderTabProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent serves only to build layout params. Attaching is a
        // separate step and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_main_header_tab_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainHeaderTabProBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup. When one returns null, the break carries that ID to
        // the error path. With several children missing, the first in order, starting from
        // analyticsBtn, is reported.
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

            // Casting the root to CardView throws ClassCastException if the layout root is some
            // other view class.
            return new ViewMainHeaderTabProBinding((CardView) rootView, analyticsBtn, bestItemBtn, countBadge, headerview,
                    layoutNoticeItem, noticeItemBtn, viewPager);
        }
        // The numeric ID is turned back into its resource name for the message, so the failure
        // points at the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
