package net.sytador.qsm.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.main.adapter.holder.AnalyticsViewHolder;
import net.sytador.qsm.main.adapter.holder.EmptyHolder;
import net.sytador.qsm.main.adapter.holder.ItemHolder;
import net.sytador.qsm.main.adapter.holder.MenuTitleHolder;
import net.sytador.qsm.main.adapter.holder.NoticeViewHolder;
import net.sytador.qsm.main.data.ItemData;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.util.QsmPrefLogin;

public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MenuDatable> mMenuData;
    private String mNoticeCount;
    private MainViewDataInfo.SalesAnalyticsInfoForDay mAnalyticsData;
    private MainViewDataInfo.BestItemInfo mBestItemData;
    private ArrayList<MainViewDataInfo.NoticeList> mNoticeItemData;

    /**
     * Row view types, which must all be distinct because onCreateViewHolder and onBindViewHolder
     * dispatch on them. Item rows use whatever type their ItemData reports, so that value must be
     * one of these to get a matching holder.
     */
    private final int TYPE_ANALYSTIC = 0;
    private static final int TYPE_NOTICE = 9;

    private final int TYPE_SELLER_MENU = 1;

    public static final int TYPE_SUB_ITEM_1 = 2;
    public static final int TYPE_SUB_ITEM_2 = 3;
    public static final int TYPE_COPY_RIGHT = 4;

    public static final int TYPE_DIVIDER_NORMAL = 5;
    public static final int TYPE_DIVIDER_BOLD = 6;

    public static final int TYPE_EMPTY_ITEM_NEW_ORDERS = 7;
    public static final int TYPE_EMPTY_ITEM_RESERVATION = 8;

    /**
     * Null until bindMenuDatas runs, so that call must come before the adapter is counted or
     * bound.
     */
    private AdapterMap mAdapterMap;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parents, int viewType) {
        if (viewType == TYPE_ANALYSTIC) {
            return new AnalyticsViewHolder(getInflatedView(parents, R.layout.view_main_header_tab));
        } else if (viewType == TYPE_NOTICE) {
            return new NoticeViewHolder(getInflatedView(parents, R.layout.view_main_notice));
        } else if (viewType == TYPE_SELLER_MENU) {
            return new MenuTitleHolder(getInflatedView(parents, R.layout.view_main_menu_title));
        } else if (viewType == TYPE_SUB_ITEM_1) {
            return new ItemHolder(getInflatedView(parents, R.layout.view_main_item_1));
        } else if (viewType == TYPE_SUB_ITEM_2) {
            return new ItemHolder(getInflatedView(parents, R.layout.view_main_item_2));
        } else if (viewType == TYPE_DIVIDER_NORMAL) {
            return new EmptyHolder(getInflatedView(parents, R.layout.view_divider_n));
        } else if (viewType == TYPE_DIVIDER_BOLD) {
            return new EmptyHolder(getInflatedView(parents, R.layout.view_divider_b));
        } else if (viewType == TYPE_EMPTY_ITEM_NEW_ORDERS) {
            return new EmptyHolder(getInflatedView(parents, R.layout.view_empty_item_new_orders));
        } else if (viewType == TYPE_EMPTY_ITEM_RESERVATION) {
            return new EmptyHolder(getInflatedView(parents, R.layout.view_empty_item_reservation));
        } else {
            return new EmptyHolder(getInflatedView(parents, R.layout.view_main_copy_right));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ANALYSTIC) {
            ((AnalyticsViewHolder) holder).bindData(mAnalyticsData, mBestItemData, mNoticeItemData, mNoticeCount);
        } else if (getItemViewType(position) == TYPE_NOTICE) {
            ((NoticeViewHolder) holder).bind(mNoticeItemData);
        } else if (getItemViewType(position) == TYPE_SELLER_MENU) {
            ((MenuTitleHolder) holder).bindData((MenuData) mAdapterMap.getItemData(position));
        } else if (getItemViewType(position) == TYPE_SUB_ITEM_1 || getItemViewType(position) == TYPE_SUB_ITEM_2) {
            ((ItemHolder) holder).bindData((ItemData) mAdapterMap.getItemData(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapterMap.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mAdapterMap.size();
    }

    /**
     * Inflating against the parent without attaching it lets the row take the RecyclerView's
     * layout parameters.
     */
    private View getInflatedView(ViewGroup parents, int id) {
        LayoutInflater inflater = LayoutInflater.from(parents.getContext());
        View view = inflater.inflate(id, parents, false);
        return view;
    }

    public void bindMenuDatas(ArrayList<MenuDatable> menuDatas) {
        this.mMenuData = menuDatas;
        refreshIndex();
    }

    private void refreshIndex() {
        mAdapterMap = new AdapterMap();

        QsmPrefLogin loginPref = QsmPrefLogin.getInstance(QsmApplication.sAppContext);
        if (loginPref.isSSMBranch() || loginPref.isSSMETicketBranch()) {  // Notice(지점계정)
            mAdapterMap.add(TYPE_NOTICE, "");
        } else if (loginPref.isMasterAccount() || loginPref.isSSMVendor()) {  // Analysis(대표계정)
            mAdapterMap.add(TYPE_ANALYSTIC, "");
        }

        for (MenuDatable menuDatable : mMenuData) {
            // Null menus and menus without items add no rows, not even a title.
            int size = menuDatable != null ? menuDatable.getItemSize() : 0;
            if (size > 0) {
                mAdapterMap.add(TYPE_SELLER_MENU, menuDatable);
                for (int i = 0; i < size; i++) {
                    // Each item row takes the view type the item itself reports, so one menu can
                    // mix item layouts.
                    mAdapterMap.add(((ItemData) menuDatable.getItemList().get(i)).getItemViewType(), menuDatable.getItemList().get(i));
                }
            }
        }

        mAdapterMap.add(TYPE_COPY_RIGHT, "");
    }

    /**
     * These setters only store the value and do not notify the adapter; a refresh is needed before
     * an already bound header shows it.
     */
    public void bindAnalyticsData(MainViewDataInfo.SalesAnalyticsInfoForDay data) {
        this.mAnalyticsData = data;
    }

    public void bindBestItemData(MainViewDataInfo.BestItemInfo data) {
        this.mBestItemData = data;
    }

    public void bindNoticeCount(String data) {
        this.mNoticeCount = data;
    }

    public void bindNoticeItemData(ArrayList<MainViewDataInfo.NoticeList> data) {
        this.mNoticeItemData = data;
    }

    /**
     * Two parallel lists indexed by adapter position: add appends to both, so each position's view
     * type and data stay paired.
     */
    private class AdapterMap {
        private ArrayList<Integer> mViewTypeMap = new ArrayList<>();
        private ArrayList<Object> mDataMap = new ArrayList<>();

        private void add(int viewType, Object data) {
            mViewTypeMap.add(viewType);
            mDataMap.add(data);
        }

        private int size() {
            return mViewTypeMap.size();
        }

        public int getItemViewType(int position) {
            return mViewTypeMap.get(position);
        }

        public Object getItemData(int position) {
            return mDataMap.get(position);
        }
    }
}
