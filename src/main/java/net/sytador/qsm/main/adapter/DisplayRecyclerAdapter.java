/*
 * Shows a reorderable list of menu entries on a display-settings screen and records the order the
 * user drags them into. bindMenuData takes the list, moves disabled entries to its end and keeps
 * it as the live backing list. Drag callbacks swap entries in that list, and getMenuStateData
 * reads the resulting order back out. Each row is a title row bound to its entry, unless the login
 * is a branch account and the entry's type is 1 or 5; then it is a non-display row with no bound
 * data.
 */
package net.sytador.qsm.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import net.sytador.qsm.R;
import net.sytador.qsm.main.adapter.holder.DisplayMenuTitleHolder;
import net.sytador.qsm.main.adapter.holder.NonDisplayViewHolder;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.view.helper.ItemTouchHelperAdapter;
import net.sytador.qsm.view.helper.OnStartDragListener;

public class DisplayRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Row view types returned by getItemViewType; 0 is the default for every entry.
     */
    private final int VIEW_TYPE_DISPLAY_TITLE = 0;
    private final int VIEW_TYPE_NON_DISPLAY = 1;

    private Context mContext;
    private QsmPrefLogin loginPref;
    private ArrayList<MenuDatable> menuList = new ArrayList<MenuDatable>();
    private OnStartDragListener onStartDragListener;

    /**
     * The login preferences are fetched once here and consulted on every getItemViewType call.
     */
    public DisplayRecyclerAdapter(Context context) {
        this.mContext = context;
        loginPref = QsmPrefLogin.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parents, int viewType) {

        // Only title holders receive the drag listener, and it is copied when the holder is
        // created, so setOnStartDragListener must be called before rows are created for the
        // holders to use it.
        if(viewType == VIEW_TYPE_DISPLAY_TITLE) {
            DisplayMenuTitleHolder displayMenuTitleHolder = new DisplayMenuTitleHolder(getInflatedView(R.layout.activity_setting_display_menu));
            displayMenuTitleHolder.setOnStartDragListener(onStartDragListener);
            return displayMenuTitleHolder;
        }
        return new NonDisplayViewHolder(getInflatedView(R.layout.view_setting_non_display));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_DISPLAY_TITLE) {
            ((DisplayMenuTitleHolder) holder).BindData(menuList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return (menuList != null) ? menuList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int menuType = 0;
        // Branch accounts cannot rearrange menu types 1 and 5
        if(loginPref.isSSMBranch()) {
            if(menuList.get(position).getInfo().getTYPE() == 1 || menuList.get(position).getInfo().getTYPE() == 5) {
                menuType = VIEW_TYPE_NON_DISPLAY;
            }
        }else if(loginPref.isSSMETicketBranch()){
            if(menuList.get(position).getInfo().getTYPE() == 1 || menuList.get(position).getInfo().getTYPE() == 5) {
                menuType = VIEW_TYPE_NON_DISPLAY;
            }
        }
        return menuType;
    }

    private View getInflatedView(int id) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(id, null);
        return view;
    }

    public void bindMenuData(ArrayList<MenuDatable> sideMenuDataList) {
        this.menuList = sideMenuDataList;
        arrangeAbleList();
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    /**
     * Moves every disabled entry to the end and keeps the relative order within each group; for
     * example [A on, B off, C on] becomes [A, C, B]. The bound list itself is modified, so the
     * caller's list is reordered too.
     */
    private void arrangeAbleList() {
        ArrayList<MenuDatable> menuDatableList = new ArrayList<MenuDatable>();
        for (MenuDatable menuDatable : menuList) {
            if (!menuDatable.getInfo().isEnable()) {
                menuDatableList.add(menuDatable);
            }
        }

        for (MenuDatable menuDatable : menuDatableList) {
            menuList.remove(menuDatable);
        }

        menuList.addAll(menuDatableList);
    }

    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        // Moves one entry by swapping neighbours one step at a time, which shifts each entry in
        // between by one place; moving 1 to 3 in [a, b, c, d] gives [a, c, d, b].
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(menuList, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(menuList, i, i - 1);
            }
        }
        notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onItemDismiss(int pos) {
        // The list is left unchanged; only a full redraw is requested.
        notifyDataSetChanged();
    }


    /**
     * Returns each entry's info in the current order, so it reflects any drags made so far.
     */
    public ArrayList<MenuData.MenuInfo> getMenuStateData() {
        ArrayList<MenuData.MenuInfo> menuInfoList = new ArrayList<MenuData.MenuInfo>();
        for (MenuDatable menuData : menuList) {
            menuInfoList.add(menuData.getInfo());
        }
        return menuInfoList;
    }
}
