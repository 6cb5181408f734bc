/*
 * Common access to a menu row's info, enable flag and items.
 */
package net.sytador.qsm.main.data;

import java.util.ArrayList;

public interface MenuDatable {

    MenuData.MenuInfo getInfo();

    void setEnable(boolean isEnable);

    ArrayList<ItemData> getItemList();

    int getItemSize();
}
