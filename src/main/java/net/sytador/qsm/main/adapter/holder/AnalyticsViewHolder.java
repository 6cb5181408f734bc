/*
 * Shows a three-tab panel (sales chart, best items, notices) inside a list row. The pager behind
 * it has an adapter that reports six pages, so each tab owns two pages, and a page index maps to a
 * tab by taking it modulo 3. Tab clicks move the pager, and the pager's page-selected callback
 * restyles the tabs and passes the tab index to an optional listener. bindData creates the adapter
 * on its first call and afterwards hands it new data, which rebinds the pages it still holds. The
 * badge on the notice tab follows the unread count passed in each time.
 */
package net.sytador.qsm.main.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.util.BaseRecyclerViewHolder;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.view.LoopViewPager;
import net.sytador.qsm.view.chart.AnalyticsView;
import net.sytador.qsm.view.chart.ChartDrawer;
import net.sytador.qsm.view.chart.QsmChartDataHelper;
import net.sytador.qsm.view.main.BestItemListView;
import net.sytador.qsm.view.main.NoticeItemListView;

public class AnalyticsViewHolder extends BaseRecyclerViewHolder {

    private Context mContext;
    private TextView mTabAnalytics;
    private TextView mTabBestItems;
    private ConstraintLayout mTabNoticeItems;
    private TextView mTextViewNotice;
    private LoopViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private TextView mNoticeBadge;
    /**
     * True unless QsmUtils reports the pro app; it decides which notice layout the adapter
     * inflates.
     */
    private boolean isQSM;

    /**
     * Tab indexes; they equal the page index modulo 3 used by the pager callback and the adapter.
     */
    private final int TAB_ANALYSTICS = 0, TAB_BEST_ITEM = 1, TAB_NOTICE_ITEM = 2;

    /**
     * Tab currently styled as selected. It starts at the constructor's tabPos, is the page
     * bindData first shows, and is the tab selectedTabView un-styles next.
     */
    private int mCurrentTab;

    private TabSelectedListener listener;

    /**
     * Starts on the analytics tab.
     */
    public AnalyticsViewHolder(View view) {
        super(view);

        initialize(view, TAB_ANALYSTICS);
    }

    public AnalyticsViewHolder(View view, int tabPos) {
        super(view);

        initialize(view, tabPos);
    }

    private void initialize(View view, int tabPos) {
        mContext = view.getContext();
        mTabAnalytics = view.findViewById(R.id.analyticsBtn);
        mTabBestItems = view.findViewById(R.id.bestItemBtn);
        mTabNoticeItems = view.findViewById(R.id.layoutNoticeItem);
        mTextViewNotice = view.findViewById(R.id.noticeItemBtn);
        mViewPager = view.findViewById(R.id.viewPager);
        mNoticeBadge = view.findViewById(R.id.countBadge);
        isQSM = !QsmUtils.isQPostProApp();
        mCurrentTab = tabPos;
        // Each tab jumps to the first page of its pair (0, 1 or 2); when the page actually
        // changes, the selection then flows through onPageSelected below.
        mTabAnalytics.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(TAB_ANALYSTICS);
            }
        });

        mTabBestItems.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(TAB_BEST_ITEM);
            }
        });

        mTabNoticeItems.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(TAB_NOTICE_ITEM);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Folds the six page indexes onto the three tabs, e.g. page 4 gives 4 % 3 = 1
                // (best items) and page 5 gives 2 (notices); page 0 stays 0.
                if (i != 0) {
                    i = i % 0x3;
                }

                selectedTabView(i);

                // The listener receives the folded tab index, not the raw page index.
                if (listener != null) {
                    listener.onSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Un-styles the tab in mCurrentTab, styles toPosition, then records toPosition; the old value
     * must be read before that last assignment or the previous tab would stay highlighted. For the
     * notice tab the on/off background goes on its surrounding layout, while colour and weight go
     * on its inner text view.
     */
    private void selectedTabView(int toPosition) {
        TextView deselectView = getTabView(mCurrentTab);

        if (mCurrentTab == TAB_NOTICE_ITEM) {
            mTabNoticeItems.setBackgroundResource(R.drawable.qsm_tab_main_off);
        } else {
            deselectView.setBackgroundResource(R.drawable.qsm_tab_main_off);
        }

        deselectView.setTextColor(Color.parseColor("#666666"));
        deselectView.setTypeface(null, Typeface.NORMAL);

        TextView selectView = getTabView(toPosition);
        if (toPosition == TAB_NOTICE_ITEM) {
            mTabNoticeItems.setBackgroundResource(R.drawable.qsm_tab_main_on);
        } else {
            selectView.setBackgroundResource(R.drawable.qsm_tab_main_on);
        }

        selectView.setTextColor(Color.parseColor("#2F2F2F"));
        selectView.setTypeface(null, Typeface.BOLD);

        mCurrentTab = toPosition;
    }

    /**
     * Maps a tab index to the text view holding its label; any index other than 1 or 2 falls back
     * to the analytics tab.
     */
    private TextView getTabView(int position) {
        TextView tabView = mTabAnalytics;

        switch (position) {
            case TAB_BEST_ITEM:
                tabView = mTabBestItems;
                break;
            case TAB_NOTICE_ITEM:
                tabView = mTextViewNotice;
                break;
            default:
                break;
        }

        return tabView;
    }

    /**
     * The first call builds the adapter, attaches it and shows mCurrentTab without animation.
     * Later calls pass the data to the adapter, which refreshes only when a reference changed.
     */
    public void bindData(MainViewDataInfo.SalesAnalyticsInfoForDay analyticsData,
                         MainViewDataInfo.BestItemInfo bestItemData,
                         ArrayList<MainViewDataInfo.NoticeList> noticeItemData,
                         String unReadCount) {
        if (mAdapter == null) {
            mAdapter = new ViewPagerAdapter(analyticsData, bestItemData, noticeItemData);

            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mCurrentTab, false);
        } else {
            mAdapter.bindData(analyticsData, bestItemData, noticeItemData);
        }

        // The badge is hidden for a null or "0" count; any other string, including an empty one,
        // is shown as given, e.g. "12".
        if (unReadCount != null && !"0".equals(unReadCount)) {
            mNoticeBadge.setVisibility(View.VISIBLE);
            mNoticeBadge.setText(unReadCount);
        } else {
            mNoticeBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the tab index (0 to 2) each time the pager selects a page.
     */
    public interface TabSelectedListener {
        void onSelected(int position);
    }

    /**
     * Supplies six pages, two per tab, and keeps weak references to the pages currently
     * instantiated, keyed by page position, so a data change can rebind them in place.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private SparseArray<WeakReference<View>> views = new SparseArray<>();
        private MainViewDataInfo.SalesAnalyticsInfoForDay mAnalyticsData;
        private MainViewDataInfo.BestItemInfo mBestItemData;
        private ArrayList<MainViewDataInfo.NoticeList> mNoticeItemData;

        public ViewPagerAdapter(MainViewDataInfo.SalesAnalyticsInfoForDay analyticsData,
                                MainViewDataInfo.BestItemInfo bestItemData,
                                ArrayList<MainViewDataInfo.NoticeList> noticeItemData) {
            mAnalyticsData = analyticsData;
            mBestItemData = bestItemData;
            mNoticeItemData = noticeItemData;
        }

        @Override
        public int getCount() {
            // Positions 0-2 and 3-5 map to the same three tabs.
            return 0x6;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Same modulo-3 fold as onPageSelected, e.g. position 3 inflates a second analytics
            // page.
            int realPos = position;
            if (realPos != 0) {
                realPos = realPos % 0x3;
            }
            if (realPos == TAB_ANALYSTICS) {
                // Inflated without a parent and then added to the container here, since
                // instantiateItem must add its own view to the container.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_analytics_layout, null);
                setAnalyticsView(itemView);
                // Stored under the raw position so notifyDataSetChanged and destroyItem use the
                // same key.
                views.put(position, new WeakReference<>(itemView));
                container.addView(itemView);

                return itemView;
            } else if (realPos == TAB_BEST_ITEM) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_bestitem_layout, null);
                setBestItemView(itemView);
                views.put(position, new WeakReference<>(itemView));
                container.addView(itemView);

                return itemView;
            } else {
                View itemView;
                // The standard app and the pro app inflate different notice layouts; both must
                // contain the ids setNoticeItemView looks up.
                if (isQSM) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.view_notice_layout, null);
                } else {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.view_notice_layout_pro, null);
                }

                setNoticeItemView(itemView);
                views.put(position, new WeakReference<>(itemView));
                container.addView(itemView);

                return itemView;
            }
        }


        /**
         * Rebinds an existing page after a data change, folding the position the same way
         * instantiateItem does.
         */
        private void setView(View view, int position) {
            if (position != 0) {
                position = position % 0x3;
            }

            if (position == TAB_ANALYSTICS) {
                setAnalyticsView(view);
            } else if (position == TAB_BEST_ITEM) {
                setBestItemView(view);
            } else if (position == TAB_NOTICE_ITEM) {
                setNoticeItemView(view);
            }
        }

        /**
         * A null or empty list shows the empty text. Otherwise the list is bound, and the More
         * button passes the notice page under the site URL from QsmApplication to
         * startNextActivity.
         */
        private void setNoticeItemView(View view) {
            NoticeItemListView list = view.findViewById(R.id.layoutList);

            TextView emptyView = view.findViewById(R.id.emptyView);
            if (mNoticeItemData == null) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            if (mNoticeItemData.size() > 0) {
                emptyView.setVisibility(View.GONE);
                list.bindData(mNoticeItemData);
                view.findViewById(R.id.btnMore).setOnClickListener(v -> {
                    String path = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/MobileNotice.aspx?pagetype=L";
                    startNextActivity(path);
                });
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the empty text when no best-item data is set; otherwise fills the period line and
         * the list.
         */
        private void setBestItemView(View bestItemView) {
            BestItemListView bestItemList = bestItemView.findViewById(R.id.bestItemView);
            TextView periodText = bestItemView.findViewById(R.id.periodText);
            TextView emptyView = bestItemView.findViewById(R.id.emptyView);

            if (mBestItemData == null) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            String fromDate = mBestItemData.getFromDate();
            String toDate = mBestItemData.getToDate();
            // The period line is set only when both dates are non-empty, e.g. from "A" and to "B"
            // give the prefix string followed by "A~B"; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                String text = itemView.getContext()
                        .getString(R.string.main_best_item_period_prefix) + fromDate + "~" + toDate;
                periodText.setText(text);
            }
            if (mBestItemData != null) {
                if (mBestItemData.getBestItemList().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    bestItemList.bindData(mBestItemData.getBestItemList());
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        private void setAnalyticsView(View view) {
            TextView emptyView = view.findViewById(R.id.emptyView);
            // The chart is drawn only when there is at least one daily entry and at least one of
            // the four min/max net values is non-zero. Every other case shows the empty text and
            // returns early.
            if (mAnalyticsData != null && mAnalyticsData.getSalesAnalyticsInfoList() != null && mAnalyticsData.getSalesAnalyticsInfoList().size() > 0) {
                if (mAnalyticsData.getMaxNetBpv() == 0 && mAnalyticsData.getMinNetBpv() == 0
                        && mAnalyticsData.getMaxNetQty() == 0 && mAnalyticsData.getMinNetQty() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    TextView lastDay = view.findViewById(R.id.last7days);
                    emptyView.setVisibility(View.GONE);
                    // The format argument is the number of daily entries, e.g. 5 entries fill it
                    // with 5.
                    lastDay.setText(String.format(getContext().getString(R.string.main_chart_last_7days),
                            mAnalyticsData.getSalesAnalyticsInfoList().size()));
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            AnalyticsView analyticsView = view.findViewById(R.id.analyticsView);
            TextView chartCurrency = view.findViewById(R.id.chartCurrency);
            // Label is the sales-amount text followed directly by the app's currency.
            StringBuilder currency = new StringBuilder()
                    .append(getContext().getResources().getString(R.string.main_chart_amount_of_sales))
                    .append(QsmApplication.sAppResInfo.getCurrency());
            chartCurrency.setText(currency.toString());

            // The drawer is attached only when the helper returned one and the layout has the
            // chart view.
            ChartDrawer chartDrawer = new QsmChartDataHelper().
                    bindData(itemView.getContext(), mAnalyticsData);
            if (chartDrawer != null && analyticsView != null) {
                analyticsView.bindChartDrawer(chartDrawer);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Drops the page's weak reference so notifyDataSetChanged no longer rebinds it.
            views.remove(position);

            container.removeView(((View) object));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes ViewPager destroy and re-instantiate its pages
            // when notified, so new data also reaches pages built afterwards.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebinds each page still held, looked up by its stored position, before the base
            // class notifies the pager.
            int i = 0;
            while (true) {
                if (i >= views.size()) {
                    break;
                }

                int key = views.keyAt(i);

                View view = views.get(key).get();

                setView(view, key);

                i++;
            }

            super.notifyDataSetChanged();
        }

        public void bindData(MainViewDataInfo.SalesAnalyticsInfoForDay analyticsData,
                             MainViewDataInfo.BestItemInfo bestItemData,
                             ArrayList<MainViewDataInfo.NoticeList> noticeItemData) {
            // The check compares references; a change to any of the three triggers a refresh.
            if (mAnalyticsData != analyticsData || mBestItemData != bestItemData
                    || mNoticeItemData != noticeItemData) {
                mAnalyticsData = analyticsData;
                mBestItemData = bestItemData;
                mNoticeItemData = noticeItemData;
                // Runs only after all three fields hold the new values, since the rebinding reads
                // them.
                notifyDataSetChanged();
            }
        }

    }

}
