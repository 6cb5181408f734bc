/*
 * Pull-to-refresh container in the app's theme colour that leaves horizontal drags to its
 * children. It decides whether a pull may start by checking an optionally assigned scrolling
 * child. A true result from canChildScrollUp blocks the refresh gesture, so setAbleRefresh(false)
 * disables pulling, and setChildView chooses which view's scroll position is checked.
 */
package net.sytador.qsm.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.sytador.qsm.R;

public class QsmRefreshLayout extends SwipeRefreshLayout {

    private View mChildView;
    private int mTouchSlop;
    private float mPrevX;
    private boolean mIsAbleRefresh = true;

    public QsmRefreshLayout(Context context) {
        super(context);
        setColorSchemeColors(getResources().getColor(R.color.main_theme_color));
    }

    public QsmRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeColors(getResources().getColor(R.color.main_theme_color));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where the touch started so later moves can be measured from it.
                mPrevX = MotionEvent.obtain(event).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // leave horizontal drags to the child
                if (xDiff > mTouchSlop) {
                    // Example with a slop of 8: a touch down at x 100 and a move to 112 give 12,
                    // so the gesture is not intercepted; moves within the slop go on to the base
                    // logic.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setChildView(View childView) {
        mChildView = childView;
    }

    public void setAbleRefresh(boolean isAble) {
        mIsAbleRefresh = isAble;
    }

    @Override
    public boolean canChildScrollUp() {
        // Falls back to SwipeRefreshLayout's own target when no child view has been set.
        View childView = mChildView;
        if (childView == null) {
            return !mIsAbleRefresh || super.canChildScrollUp();
        }
        // With refresh disabled, the child is reported as scrolled, so no pull can begin.
        if (!mIsAbleRefresh) {
            return true;
        }

        // From API 14 the compat check asks whether the child can still scroll toward the top; the
        // branches below read list positions directly on older versions.
        if (Build.VERSION.SDK_INT >= 14) {
            return ViewCompat.canScrollVertically(childView, -1);
        } else if (childView instanceof AbsListView && Build.VERSION.SDK_INT != 13) {
            final AbsListView absListView = (AbsListView) childView;
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else if (childView instanceof RecyclerView && Build.VERSION.SDK_INT != 13) {
            final RecyclerView recyclerView = (RecyclerView) childView;
            return (recyclerView.getChildCount() > 0
                    && recyclerView.getLayoutManager() != null
                    && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0)
                    || recyclerView.getChildAt(0).getTop() < recyclerView.getPaddingTop();
        } else {
            return ViewCompat.canScrollVertically(childView, -1) || childView.getScrollY() > 0;
        }
    }
}
