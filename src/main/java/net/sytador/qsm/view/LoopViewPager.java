/*
 * Extends ViewPager so that a set of pages can be swiped past either end and wraps around. The
 * caller's adapter is wrapped in LoopPagerAdapterWrapper, and positions seen by callers are real
 * positions: setCurrentItem converts them inward, while getCurrentItem and the page callbacks
 * convert them outward. A private listener, registered with the base class at construction,
 * forwards translated events to a single outer listener. Before forwarding, it jumps without
 * animation from a settled boundary page to its real page. An optional GalleryNavigator follows
 * the selected page, and with auto height on, onMeasure sizes the pager to its first child.
 */
package net.sytador.qsm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that scrolls endlessly by wrapping its adapter
 *
 */
public class LoopViewPager extends ViewPager {

    private static final boolean DEFAULT_BOUNDARY_CASHING = false;
    private static final boolean DEFAULT_AUTO_HEIGHT = true;

    /**
     * The boundary caching mode on ViewPager or {@link LoopViewPager}. If true, cache the boundary fragment to make infinity scroll smoothly.
     */
    private boolean mBoundaryCaching = DEFAULT_BOUNDARY_CASHING;
    /**
     * Wrapper around the caller's adapter; it is null until setAdapter, and setCurrentItem needs
     * it to be set.
     */
    private LoopPagerAdapterWrapper mAdapter;
    /**
     * Listener supplied through setOnPageChangeListener; it gets events from the private listener,
     * not from the base class.
     */
    ViewPager.OnPageChangeListener mOuterPageChangeListener;
    private boolean isAutoHeight = DEFAULT_AUTO_HEIGHT;
    private int mHeight;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Registered through super because the override below only stores the caller's listener.
        super.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Convert position from outer to inner.
     *
     * @param position position whose begin position is zero.
     * @param count    Inner count
     * @return Inner position
     */
    public static int toRealPosition(int position, int count) {
        // Outer positions are shifted by one, and 0 maps to the last real page. Example with count
        // 3: 0 gives -1 + 3 = 2, 1 gives 0, and 4 gives 3 % 3 = 0.
        position = position - 1;
        if (position < 0) {
            position += count;
        } else {
            position = position % count;
        }
        return position;
    }

    /**
     * If you want cache the boundary fragment to make infinity scroll smoothly, this method is useful.
     *
     * @param flag Pass <strong>true</strong> if you want boundary caching, otherwise <strong>false</strong>
     */
    public void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
        if (mAdapter != null) {
            mAdapter.setBoundaryCaching(flag);
        }
    }

    public void setAutoHeight(boolean flag) {
        isAutoHeight = flag;
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        mAdapter = new LoopPagerAdapterWrapper(adapter);
        mAdapter.setBoundaryCaching(mBoundaryCaching);
        super.setAdapter(mAdapter);
        // Starts at real page 0 without animation; the wrapper converts that to its inner
        // position.
        setCurrentItem(0, false);
    }

    private GalleryNavigator mGalleryNavigator;
    public void setPageNavigation(GalleryNavigator galleryNavigator){
        mGalleryNavigator = galleryNavigator;
        if(mAdapter != null && galleryNavigator != null) {
            // The navigator is sized by the real page count, not the wrapped count.
            galleryNavigator.setSize(mAdapter.getRealCount());
            mGalleryNavigator.invalidate();
            mGalleryNavigator.requestLayout();
        }
    }

    public void setPositionPageNavigation(int position){
        if(mGalleryNavigator !=null){
            mGalleryNavigator.setPosition(position);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mAdapter != null ? mAdapter.getRealAdapter() : mAdapter;
    }

    @Override
    public int getCurrentItem() {
        return mAdapter != null ? mAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        item = mAdapter.toInnerPosition(item);
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Skips the call when already on that real page; otherwise it scrolls smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        mOuterPageChangeListener = listener;
    }

    private OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        private float mPreviousOffset = -1;
        private float mPreviousPosition = -1;

        @Override
        public void onPageSelected(int position) {
            position = mAdapter.toRealPosition(position);

            // The stored position starts at -1, so a first selection is forwarded. Repeat
            // selections of the same real page are not passed on, but the navigator is updated on
            // every call.
            if (mPreviousPosition != position) {
                mPreviousPosition = position;
                if (mOuterPageChangeListener != null) {
                    mOuterPageChangeListener.onPageSelected(position);
                }
            }

            if(mGalleryNavigator != null){
                mGalleryNavigator.setPosition(position);
                mGalleryNavigator.invalidate();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mAdapter != null && mAdapter.getRealCount() > 1) {
                int realPosition = mAdapter.toRealPosition(position);
                // jump back into the real range once a boundary page has settled
                if (positionOffset == 0
                        && mPreviousOffset == 0
                        && (position == 0 || position == mAdapter.getCount() - 1)) {
                    // Requiring offset 0 on this callback and the one before keeps the jump from
                    // firing mid-drag; setCurrentItem takes the real position and converts it back
                    // to the inner one.
                    setCurrentItem(realPosition, false);
                }
                position = realPosition;
            }

            mPreviousOffset = positionOffset;
            if (mOuterPageChangeListener != null) {
                // On the last real page the offset toward the next page is not passed on: past
                // halfway it reports page 0 with no offset, otherwise the last page with no
                // offset. Example with 4 pages: position 3 at offset 0.7 reports (0, 0, 0).
                if (position != mAdapter.getRealCount() - 1) {
                    mOuterPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                    } else {
                        mOuterPageChangeListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMesureSpec) {
        super.onMeasure(widthMeasureSpec, heightMesureSpec);
        // Auto height measures the first child with the pager's own specs and uses that child's
        // height.
        if (isAutoHeight) {
            int height;
            View child = null;
            if(getChildCount() > 0)
                child = getChildAt(0);
            if (child != null) {
                child.measure(widthMeasureSpec, heightMesureSpec);
            }
            height = measureHeight(heightMesureSpec, child);
            mHeight = height;
            // A zero height leaves the base measurement in place; otherwise the height is also
            // written into the layout params before it becomes the measured height.
            if (mHeight > 0) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = height;
                // Final Call here
                setMeasuredDimension(getMeasuredWidth(), mHeight);
            }
        }
    }

    int measureHeight(int measureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY keeps the given size, AT_MOST caps the child's height, and UNSPECIFIED takes it
        // as it is. Example: AT_MOST 500 with a 320-pixel child gives 320; with no child the
        // result is 0 unless the mode is EXACTLY.
        if (specMode != MeasureSpec.EXACTLY) {
            int measuredHeight = (child != null) ? child.getMeasuredHeight() : 0;

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(measuredHeight, specSize);
            } else {
                result = measuredHeight;
            }
        } else {
            result = specSize;
        }
        return result;
    }
}
