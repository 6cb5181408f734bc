/*
 * Holds one menu row: title, count, URL, icon, a list of items, and a MenuInfo with the menu type
 * and a visibility flag that the enable methods pass through to. The first constructor sets count
 * and URL and leaves the row enabled; the second sets only the title and the flag.
 */
package net.sytador.qsm.main.data;

import java.util.ArrayList;

/**
 * 메뉴(Menu) 한 줄 data
 */
public class MenuData implements MenuDatable {
    private MenuInfo mInfo;
    private String menuTitle;
    private String menuCount;
    private String menuUrl;

    /**
     * May stay null; getItemList and getItemSize both handle that case.
     */
    private ArrayList<ItemData> itemList;

    /**
     * Stays 0 until setIconId is called.
     */
    private int iconId;

    public MenuData(int type, String menuTitle, String menuCount, String menuUrl) {
        this.mInfo = new MenuInfo(type);
        this.menuTitle = menuTitle;
        this.menuCount = menuCount;
        this.menuUrl = menuUrl;
    }

    /**
     * Count and URL stay null with this constructor unless their setters are called later.
     */
    public MenuData(int type, String menuTitle, boolean isVisibleMore) {
        this.mInfo = new MenuInfo(type);
        this.mInfo.setEnable(isVisibleMore);
        this.menuTitle = menuTitle;
    }

    public MenuInfo getInfo() {
        return mInfo;
    }

    public void setMenuCount(String menuCount) {
        this.menuCount = menuCount;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setItemList(ArrayList<ItemData> items) {
        this.itemList = items;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return menuTitle;
    }

    public ArrayList<ItemData> getItemList() {
        // For a null list a new empty list is returned each time, so items added to it are not
        // kept by this row.
        return (itemList == null) ? new ArrayList<>() : itemList;
    }

    public String getMenuCount() {
        return menuCount;
    }

    public int getItemSize() {
        return itemList == null ? 0 : itemList.size();
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setEnable(boolean isVisibleMore) {
        mInfo.setEnable(isVisibleMore);
    }

    public boolean isEnable() {
        return mInfo.isEnable();
    }

    /**
     * MenuData 추가 정보
     */
    public class MenuInfo {
        /**
         * Fixed when the row is built; nothing changes it afterwards.
         */
        private final int TYPE; // Menu Type
        /**
         * Defaults to true, so rows built with the first constructor start enabled.
         */
        private boolean isVisibleMore = true;

        public MenuInfo(int type) {
            this.TYPE = type;
        }

        public void setEnable(boolean isVisibleMore) {
            this.isVisibleMore = isVisibleMore;
        }

        public boolean isEnable() {
            return isVisibleMore;
        }

        public int getTYPE() {
            return this.TYPE;
        }
    }
}
