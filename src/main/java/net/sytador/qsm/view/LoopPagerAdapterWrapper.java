/*
 * Wraps a PagerAdapter so that LoopViewPager can page round in a loop. The wrapper reports two
 * more pages than the real adapter has. Inner positions are mapped to real positions before each
 * call is passed on. The two end pages can be kept in a SparseArray instead of being destroyed,
 * and that array is emptied whenever the data set changes.
 */
package net.sytador.qsm.view;

import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * LoopViewPager's adapter: the real pages with a copy of the last one before them and a copy of
 * the first one after them, so paging past either end comes round. With boundary caching the
 * pages of those copies are kept instead of being destroyed.
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter mAdapter;
    /**
     * Holds pages kept at the two end positions, keyed by inner position. It is only filled while
     * boundary caching is on.
     */
    private final SparseArray<Object> mBoundaryPages = new SparseArray<>();
    private boolean mBoundaryCaching;

    public LoopPagerAdapterWrapper(PagerAdapter adapter) {
        mAdapter = adapter;
        // Passes the real adapter's changes on, so the ViewPager refreshes and the kept end pages
        // are dropped.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
    }

    public PagerAdapter getRealAdapter() {
        return mAdapter;
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getCount() {
        // With 3 real pages the count is 5, and inner positions 0 and 4 are the two end copies;
        // with no real pages the count is still 2.
        return getRealCount() + 2;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        // A zero count is answered with 0 before LoopViewPager.toRealPosition is reached.
        return realCount == 0 ? 0 : LoopViewPager.toRealPosition(position, realCount);
    }

    public int toInnerPosition(int realPosition) {
        // Real page 0 sits at inner position 1, just after the leading copy.
        return realPosition + 1;
    }

    private boolean isBoundary(int position) {
        return position == 0 || position == getCount() - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Kept end pages may show old data, so they are dropped before the pager asks for pages
        // again.
        mBoundaryPages.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        if (mBoundaryCaching && isBoundary(position)) {
            // The kept page is removed as it is taken, so it can be handed out at most once.
            Object page = mBoundaryPages.get(position);
            mBoundaryPages.remove(position);
            if (page != null) {
                return page;
            }
        }
        // Without a kept page, the real adapter builds its page at the mapped real position.
        return mAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mBoundaryCaching && isBoundary(position)) {
            // The page is kept in place of calling the real adapter's destroyItem, so
            // instantiateItem can return it again for the same position.
            mBoundaryPages.put(position, object);
        } else {
            mAdapter.destroyItem(container, toRealPosition(position), object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Every page object comes from the real adapter, so it alone can match views to objects.
        return mAdapter.isViewFromObject(view, object);
    }
}
