/*
 * Builds the lists of menu entries for the main screen, the settings screen and the side menu.
 * Which entries appear, and in what order, depends on the login type stored in QsmPrefLogin, a
 * saved per-user menu state, the site code and the selected nation. Each menu kind has a builder
 * that fills a MenuData with a title, icon, count, link and a list of ItemData rows typed for
 * MainRecyclerAdapter; some builders return null to hide a menu, and callers drop those. The saved
 * state is written and read as JSON through QsmPreference, so the order and enable flags passed to
 * saveMenuState shape later main and settings lists. A second set of one-argument builders makes
 * lighter side-menu entries from the same MainViewDataInfo.
 */
package net.sytador.qsm.main.data;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.data.MenuStateData;
import net.sytador.qsm.data.QsmMenuInfo;
import net.sytador.qsm.data.QsmMenuInfoList;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.main.adapter.MainRecyclerAdapter;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;

public class MenuDataHelper {

    /**
     * Menu type ids shared by MenuData, the saved menu state and the sub-account permission list,
     * where a stored menuNo of n maps to type n - 1; the side menu also tags its settings entry
     * with -1.
     */
    public static final int MENU_TYPE_NONE = -1;
    public static final int MENU_TYPE_ORDERS = 0;
    public static final int MENU_TYPE_QTY = 1;
    public static final int MENU_TYPE_ETICKET = 2;
    public static final int MENU_TYPE_RESERVATION = 3;
    public static final int MENU_TYPE_POD = 4;
    public static final int MENU_TYPE_INQUIRES = 5;
    public static final int MENU_TYPE_SHOP_QPAY = 6;
    public static final int MENU_TYPE_RESERVATION_MANAGEMENT = 7;
    public static final int MENU_TYPE_PICKUP_MANAGEMENT = 8;

    /**
     * Wrapped by LanguageContextWrapper in the constructor, so every title read through getString
     * resolves against the wrapped context rather than the one passed in.
     */
    private Context mContext;
    /**
     * When true, the empty-order placeholders and several bold dividers are left out, and the
     * inquiry menu takes its QPostPro layout.
     */
    private boolean isQPostPro;

    /**
     * Both the QPostPro flag and the wrapped context are fixed for this helper's lifetime, so a
     * change to either needs a new helper.
     */
    public MenuDataHelper(Context context) {
        isQPostPro = QsmUtils.isQPostProApp();
        mContext = LanguageContextWrapper.wrap(context);
    }

    /**
     * Form with no screen data: builders then produce menus without counts or links, and builders
     * that need data, such as the Q.Flier reservation menu, return null and are dropped.
     */
    public ArrayList<MenuDatable> getMainMenuList() {
        return getMainMenuList(null);
    }

    /**
     * Chooses entries by login type: member-portal non-vendor users by branch kind, then master
     * accounts, and otherwise sub accounts whose permitted menus come from a stored JSON list. For
     * the first two, a missing saved state gives a fixed default order, while a saved state is
     * walked in its stored order and only enabled entries are kept. A member-portal user who is
     * neither a branch nor an e-ticket branch gets an empty list.
     */
    public ArrayList<MenuDatable> getMainMenuList(MainViewDataInfo mainViewDataInfo) {
        ArrayList<MenuDatable> list = new ArrayList<>();

        // Computed once, so every branch applies the same CN nation rule to the Shop Q.Pay entry.
        boolean isEnableQPay = isEnableQPay();
        QsmPrefLogin qsmPrefLogin = QsmPrefLogin.getInstance(mContext);
        if (qsmPrefLogin.isSSMLogin() && !qsmPrefLogin.isSSMVendor()) { //멤버포탈 사용자인 경우 지점유형별로 처리.
            if (qsmPrefLogin.isSSMBranch()) {
                ArrayList<MenuData.MenuInfo> menuInfoList = getMenuStateData();
                // Default branch order is new orders, e-ticket, reservation, management, Q.Pay
                // when allowed, then POD; entries whose builders return null are removed at the
                // end.
                if (menuInfoList == null) {
                    list.add(getNewOrdersMenu(mainViewDataInfo, true));
                    list.add(getEticketMenu(mainViewDataInfo, true));
                    list.add(getReservationMenu(mainViewDataInfo, true));
                    list.add(getReservationManagementMenu(mainViewDataInfo, true));
                    if (isEnableQPay)
                        list.add(getShopQpayMenu(mainViewDataInfo, true));
                    list.add(getPodMenu(mainViewDataInfo, true));
                } else {
                    for (MenuData.MenuInfo menuInfo : menuInfoList) {
                        // Branch users never see the price/quantity or inquiry menus, even when
                        // the saved state marks them enabled.
                        if (menuInfo.getTYPE() != MENU_TYPE_QTY
                                && menuInfo.getTYPE() != MENU_TYPE_INQUIRES
                                && menuInfo.isEnable()) {
                            list.add(getMainMenuItem(menuInfo.getTYPE(), mainViewDataInfo));
                        }
                    }
                }
            } else if (qsmPrefLogin.isSSMETicketBranch()) {
                ArrayList<MenuData.MenuInfo> menuInfoList = getMenuStateData();
                // The e-ticket branch default puts e-ticket first and moves new orders to just
                // before POD, unlike the branch default above.
                if (menuInfoList == null) {
                    list.add(getEticketMenu(mainViewDataInfo, true));
                    list.add(getReservationMenu(mainViewDataInfo, true));
                    list.add(getReservationManagementMenu(mainViewDataInfo, true));
                    if (isEnableQPay)
                        list.add(getShopQpayMenu(mainViewDataInfo, true));
                    list.add(getNewOrdersMenu(mainViewDataInfo, true));
                    list.add(getPodMenu(mainViewDataInfo, true));
                } else {
                    for (MenuData.MenuInfo menuInfo : menuInfoList) {
                        if (menuInfo.getTYPE() != MENU_TYPE_QTY
                                && menuInfo.getTYPE() != MENU_TYPE_INQUIRES
                                && menuInfo.isEnable()) {
                            list.add(getMainMenuItem(menuInfo.getTYPE(), mainViewDataInfo));
                        }
                    }
                }
            }
        } else if (qsmPrefLogin.isMasterAccount()) {
            //master human
            ArrayList<MenuData.MenuInfo> menuInfoList = getMenuStateData();
            // Masters get every menu by default, including price/quantity and inquiries, and the
            // saved-state path below applies no type filter.
            if (menuInfoList == null) {
                list.add(getNewOrdersMenu(mainViewDataInfo, true));
                list.add(getPriceQtyMenu(mainViewDataInfo, true));
                list.add(getEticketMenu(mainViewDataInfo, true));
                list.add(getReservationMenu(mainViewDataInfo, true));
                list.add(getReservationManagementMenu(mainViewDataInfo, true));
                if (isEnableQPay)
                    list.add(getShopQpayMenu(mainViewDataInfo, true));
                list.add(getPodMenu(mainViewDataInfo, true));
                list.add(getUnanseredInquires(mainViewDataInfo, true));
            } else {
                for (MenuData.MenuInfo menuInfo : menuInfoList) {
                    if (menuInfo.isEnable()) {
                        list.add(getMainMenuItem(menuInfo.getTYPE(), mainViewDataInfo));
                    }
                }
            }

        } else {
            //sub human
            String json = QsmPrefLogin.getInstance(mContext).getQsmMenuInfo();
            // A null JSON string parses to null, and a null or empty permission list adds nothing,
            // leaving only what the other branches would not add: an empty list.
            ArrayList<QsmMenuInfo> menuList = new Gson().fromJson(json, QsmMenuInfoList.class);
            if (menuList != null && menuList.size() > 0) {
                for (QsmMenuInfo menuEnable : menuList) {
                    // Stored menu numbers start at 1, so subtracting one gives the type id; for
                    // example menuNo 3 becomes MENU_TYPE_ETICKET (2).
                    int menuType = menuEnable.getMenuNo() - 1;
                    if (menuEnable.isEnable()) {
                        list.add(getMainMenuItem(menuType, mainViewDataInfo));
                    }
                }
            }
        }

        // Builders return null for hidden or unmapped menus, and those are left out of the list.
        list.removeAll(Collections.singleton(null));
        return list;
    }

    /**
     * Maps a type id to its main-screen builder with the entry enabled. MENU_TYPE_RESERVATION
     * resolves to the reservation management menu, not the Q.Flier reservation menu. Any id
     * without a case, such as MENU_TYPE_PICKUP_MANAGEMENT, yields null, which getMainMenuList then
     * removes.
     */
    private MenuDatable getMainMenuItem(int menuType, MainViewDataInfo mainViewDataInfo) {
        MenuDatable menuItem = null;
        switch (menuType) {
            case MENU_TYPE_ORDERS:
                menuItem = getNewOrdersMenu(mainViewDataInfo, true);
                break;
            case MENU_TYPE_QTY:
                menuItem = getPriceQtyMenu(mainViewDataInfo, true);
                break;
            case MENU_TYPE_ETICKET:
                menuItem = getEticketMenu(mainViewDataInfo, true);
                break;
            case MENU_TYPE_RESERVATION:
            case MENU_TYPE_RESERVATION_MANAGEMENT:
                menuItem = getReservationManagementMenu(mainViewDataInfo, true);
                break;
            case MENU_TYPE_POD:
                menuItem = getPodMenu(mainViewDataInfo, true);
                break;
            case MENU_TYPE_INQUIRES:
                menuItem = getUnanseredInquires(mainViewDataInfo, true);
                break;
            case MENU_TYPE_SHOP_QPAY:
                menuItem = getShopQpayMenu(mainViewDataInfo, true);
                break;
        }

        return menuItem;
    }

    /**
     * Builds the settings list, where disabled menus from the saved state are still listed,
     * carrying their own enable flag. No screen data is passed, so entries carry titles, icons and
     * placeholder rows only. The login type only changes where new orders sits, and builders that
     * can return null are checked before each add instead of being removed at the end.
     */
    public ArrayList<MenuDatable> getSettingMenuList() {
        ArrayList<MenuDatable> list = new ArrayList<>();

        boolean isEnableQPay = isEnableQPay();
        QsmPrefLogin qsmPrefLogin = QsmPrefLogin.getInstance(mContext);
        // For e-ticket branches, new orders moves from first place to just before POD in the
        // default order below.
        boolean isSSMETicketBranch = (qsmPrefLogin != null && qsmPrefLogin.isSSMETicketBranch());

        // With no saved state, the default list holds every menu, each enabled.
        ArrayList<MenuData.MenuInfo> menuInfoList = getMenuStateData();
        if (menuInfoList == null) {
            if (!isSSMETicketBranch) {
                list.add(getNewOrdersMenu(null, true));
            }

            list.add(getPriceQtyMenu(null, true));
            list.add(getEticketMenu(null, true));

            // With null screen data getReservationMenu returns null, so this default path does not
            // add the Q.Flier reservation entry.
            MenuDatable menuDatable = getReservationMenu(null, true);
            if (menuDatable != null) {
                list.add(menuDatable);
            }

            menuDatable = getReservationManagementMenu(null, true);
            if (menuDatable != null) {
                list.add(menuDatable);
            }

            // Shop Q.Pay needs both a non-CN nation here and a non-JP site inside the builder;
            // either rule hides it.
            if (isEnableQPay) {
                menuDatable = getShopQpayMenu(null, true);
                if (menuDatable != null) {
                    list.add(menuDatable);
                }
            }

            if (isSSMETicketBranch) {
                list.add(getNewOrdersMenu(null, true));
            }
            list.add(getPodMenu(null, true));

            // Null on the JP site, where the inquiry menu is hidden.
            menuDatable = getUnanseredInquires(null, true);
            if (menuDatable != null) {
                list.add(menuDatable);
            }

        } else {
            // A saved state is replayed in its stored order, passing each entry's own enable flag;
            // types without a case, such as pickup management, are skipped.
            for (MenuData.MenuInfo menu : menuInfoList) {
                MenuDatable menuDatable;
                switch (menu.getTYPE()) {
                    case MENU_TYPE_ORDERS:
                        list.add(getNewOrdersMenu(null, menu.isEnable()));
                        break;
                    case MENU_TYPE_QTY:
                        list.add(getPriceQtyMenu(null, menu.isEnable()));
                        break;
                    case MENU_TYPE_ETICKET:
                        list.add(getEticketMenu(null, menu.isEnable()));
                        break;
                    // With null data this builder returns null, so a saved reservation entry is
                    // skipped here as well.
                    case MENU_TYPE_RESERVATION:
                        menuDatable = getReservationMenu(null, menu.isEnable());
                        if (menuDatable != null) {
                            list.add(menuDatable);
                        }
                        break;
                    case MENU_TYPE_RESERVATION_MANAGEMENT:
                        menuDatable = getReservationManagementMenu(null, menu.isEnable());
                        if (menuDatable != null) {
                            list.add(menuDatable);
                        }
                        break;
                    case MENU_TYPE_SHOP_QPAY:
                        if (isEnableQPay) {
                            menuDatable = getShopQpayMenu(null, menu.isEnable());
                            if (menuDatable != null) {
                                list.add(menuDatable);
                            }
                        }
                        break;
                    case MENU_TYPE_INQUIRES:
                        menuDatable = getUnanseredInquires(null, menu.isEnable());
                        if (menuDatable != null) {
                            list.add(menuDatable);
                        }
                        break;
                    case MENU_TYPE_POD:
                        list.add(getPodMenu(null, menu.isEnable()));
                        break;
                }
            }
        }

        return list;
    }

    /**
     * Builds the new-orders menu. With data, the count and link come from NewOrdersAreaInfo, and
     * each notification becomes a TYPE_SUB_ITEM_1 row followed by one bold divider. With no
     * notifications, or no data at all, a single empty-state row is used instead unless
     * isQPostPro. No item list is set when NewOrdersAreaInfo is null, or when there is no data and
     * isQPostPro is true.
     */
    private MenuData getNewOrdersMenu(MainViewDataInfo mainViewDataInfo, boolean isEnable) {
        MenuData newOrderMenu = new MenuData(MENU_TYPE_ORDERS, getString(R.string.main_new_orders), isEnable);
        newOrderMenu.setIconId(R.drawable.qsm_img_main_order);

        if (mainViewDataInfo != null) {
            MainViewDataInfo.NewOrdersAreaInfo mainNewOrdersAreaInfo = mainViewDataInfo.getNewOrdersAreaInfo();
            if (mainNewOrdersAreaInfo != null) {
                newOrderMenu.setMenuCount(mainNewOrdersAreaInfo.getCount());
                newOrderMenu.setMenuUrl(mainNewOrdersAreaInfo.getUrl());

                ArrayList<MainViewDataInfo.MainNotificationData> orderAlertList = mainNewOrdersAreaInfo.getNewOrdersList();
                ArrayList<ItemData> list = new ArrayList<>();
                // Example: two notifications give three rows, two sub items and one divider.
                if (orderAlertList != null && orderAlertList.size() > 0) {
                    for (MainViewDataInfo.MainNotificationData notiData : orderAlertList) {
                        ItemData itemData = new ItemData();
                        itemData.setTitle(notiData.getMessage());
                        itemData.setDate(notiData.getDate());
                        itemData.setUrl(notiData.getUrl());
                        itemData.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_1);
                        list.add(itemData);
                    }
                    list.add(getDividerBoldItem());
                } else {
                    if (!isQPostPro) {
                        list.add(getItemForNewOrdersEmpty());
                    }
                }
                newOrderMenu.setItemList(list);
            }
        } else {
            if (!isQPostPro) {
                ArrayList<ItemData> list = new ArrayList<>();
                list.add(getItemForNewOrdersEmpty());
                newOrderMenu.setItemList(list);
            }
        }

        return newOrderMenu;
    }

    /**
     * Placeholder row the adapter shows by its view type alone; it carries no title, count or
     * link.
     */
    private ItemData getItemForNewOrdersEmpty() {
        ItemData orderEmptyItem = new ItemData();
        orderEmptyItem.setItemViewType(MainRecyclerAdapter.TYPE_EMPTY_ITEM_NEW_ORDERS);
        return orderEmptyItem;
    }

    /**
     * The same kind of placeholder, used by both reservation menus when they have nothing to list.
     */
    private ItemData getItemForReservationEmpty() {
        ItemData emptyItem = new ItemData();
        emptyItem.setItemViewType(MainRecyclerAdapter.TYPE_EMPTY_ITEM_RESERVATION);
        return emptyItem;
    }

    /**
     * Builds the price/quantity menu with two fixed TYPE_SUB_ITEM_2 rows, low quantity and
     * expiring within a week, then a bold divider. With PriceNQtyInfo present, the menu count is
     * the in-stock item count, and each row takes its count and link from its nested info.
     * Otherwise the same rows are shown without counts or links.
     */
    private MenuData getPriceQtyMenu(MainViewDataInfo mainViewDataInfo, boolean isEnable) {
        MenuData priceQyMenu = new MenuData(MENU_TYPE_QTY, getString(R.string.main_out_of_stock), isEnable);
        priceQyMenu.setIconId(R.drawable.qsm_img_main_price);

        if (mainViewDataInfo != null && mainViewDataInfo.getPriceNQtyInfo() != null) {
            priceQyMenu.setMenuCount(mainViewDataInfo.getPriceNQtyInfo().getInStockItemsCount());
            priceQyMenu.setMenuUrl(mainViewDataInfo.getPriceNQtyInfo().getUrl());

            ArrayList<ItemData> list = new ArrayList<>();
            ItemData subItem1 = new ItemData();
            subItem1.setTitle(getString(R.string.main_qty_less_than));
            subItem1.setCount(mainViewDataInfo.getPriceNQtyInfo().getQtyLessThanInfo().getCount());
            subItem1.setUrl(mainViewDataInfo.getPriceNQtyInfo().getQtyLessThanInfo().getUrl());
            subItem1.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
            list.add(subItem1);

            ItemData subItem2 = new ItemData();
            subItem2.setTitle(getString(R.string.main_expiring_week));
            subItem2.setCount(mainViewDataInfo.getPriceNQtyInfo().getExpiringInWeekInfo().getCount());
            subItem2.setUrl(mainViewDataInfo.getPriceNQtyInfo().getExpiringInWeekInfo().getUrl());
            subItem2.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
            list.add(subItem2);

            list.add(getDividerBoldItem());
            priceQyMenu.setItemList(list);

        } else {
            ArrayList<ItemData> list = new ArrayList<>();

            ItemData subItem1 = new ItemData();
            subItem1.setTitle(getString(R.string.main_qty_less_than));
            subItem1.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
            list.add(subItem1);

            ItemData subItem2 = new ItemData();
            subItem2.setTitle(getString(R.string.main_expiring_week));
            subItem2.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
            list.add(subItem2);

            list.add(getDividerBoldItem());
            priceQyMenu.setItemList(list);
        }

        return priceQyMenu;
    }

    /**
     * Builds the e-ticket menu with one TYPE_SUB_ITEM_2 row for today's redemptions and a bold
     * divider. The row's count and link, and the menu link, are filled only when ETicketInfo is
     * present; no menu count is set. The declared type is MenuDatable, but the object is a
     * MenuData, which lets getSideMenuDataList cast it back.
     */
    private MenuDatable getEticketMenu(MainViewDataInfo mainViewDataInfo, boolean isEnable) {
        MenuData eTicketMenu = new MenuData(MENU_TYPE_ETICKET, getString(R.string.main_e_ticket), isEnable);
        eTicketMenu.setIconId(R.drawable.qsm_img_main_ticket);

        ArrayList<ItemData> list = new ArrayList<>();
        ItemData certifiedEticket = new ItemData();
        certifiedEticket.setTitle(getString(R.string.main_todays_redeem));
        certifiedEticket.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);

        if (mainViewDataInfo != null && mainViewDataInfo.getETicketInfo() != null) {
            eTicketMenu.setMenuUrl(mainViewDataInfo.getETicketInfo().getTitleLink());
            certifiedEticket.setCount(mainViewDataInfo.getETicketInfo().getCount());
            certifiedEticket.setUrl(mainViewDataInfo.getETicketInfo().getCertifiedTodayEticketLink());
        }

        list.add(certifiedEticket);
        list.add(getDividerBoldItem());
        eTicketMenu.setItemList(list);

        return eTicketMenu;
    }

    /**
     * Builds the Q.Flier reservation menu, returning null when there is no screen data or when the
     * Q.Flier order count is the string "-1".
     */
    private MenuDatable getReservationMenu(MainViewDataInfo mainViewDataInfo, boolean isEnable) {
        MenuData reservationMenu = new MenuData(MENU_TYPE_RESERVATION, getString(R.string.main_reservation), isEnable);
        reservationMenu.setIconId(R.drawable.qsm_img_main_reservation);

        // The count is compared as a string, so any other value, including null, keeps the menu.
        if (mainViewDataInfo != null && !"-1".equals(mainViewDataInfo.getQFlierOrderCount())) {

            // With area info, each reservation order becomes a TYPE_SUB_ITEM_1 row followed by a
            // bold divider, or there is only the empty-reservation row when none exist; without
            // area info there is only the empty row.
            if (mainViewDataInfo.getFlierOrdersAreaInfo() != null) {
                MainViewDataInfo.NewQFlierOrdersAreaInfo mainQFlierOrdersAreaInfo = mainViewDataInfo.getFlierOrdersAreaInfo();
                reservationMenu.setMenuCount(mainQFlierOrdersAreaInfo.getCount());
                reservationMenu.setMenuUrl(mainQFlierOrdersAreaInfo.getUrl());

                ArrayList<MainViewDataInfo.ReservationOrder> reservationList = mainQFlierOrdersAreaInfo.getReservationOrders();

                ArrayList<ItemData> list = new ArrayList<>();
                if (reservationList != null && reservationList.size() > 0) {
                    for (MainViewDataInfo.ReservationOrder reservation : reservationList) {
                        ItemData itemData = new ItemData();
                        itemData.setTitle(reservation.getTitle());
                        itemData.setDate(reservation.getDate());
                        itemData.setUrl(reservation.getUrl());
                        itemData.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_1);
                        list.add(itemData);
                    }
                    list.add(getDividerBoldItem());
                } else {
                    list.add(getItemForReservationEmpty());
                }
                reservationMenu.setItemList(list);
            } else {
                ArrayList<ItemData> list = new ArrayList<>();
                list.add(getItemForReservationEmpty());
                reservationMenu.setItemList(list);
            }

            return reservationMenu;

        } else {
            return null;
        }
    }

    /**
     * Builds the reservation management menu. It returns null only when data is present and the
     * management count is "-1". With null data it still returns a menu holding just the
     * empty-reservation row, which keeps it in the settings defaults.
     */
    private MenuDatable getReservationManagementMenu(MainViewDataInfo mainViewDataInfo, boolean isEnable) {
        MenuData reservationMenu = new MenuData(MENU_TYPE_RESERVATION_MANAGEMENT, getString(R.string.main_reservation_management), isEnable);
        reservationMenu.setIconId(R.drawable.qsm_img_main_reservation);

        if (mainViewDataInfo != null && "-1".equals(mainViewDataInfo.getReservationManagementCount())) {
            return null;
        }

        // With management info, the count comes from the top-level management count. Up to three
        // TYPE_SUB_ITEM_2 rows (pending, today, next day) are added for the parts that are
        // present, then a bold divider; for example, only pending and today present gives three
        // rows including the divider.
        if (mainViewDataInfo != null && mainViewDataInfo.getReservationManagementInfo() != null) {
            reservationMenu.setMenuCount(mainViewDataInfo.getReservationManagementCount());
            MainViewDataInfo.ReservationManagementInfo reservationManagementInfo = mainViewDataInfo.getReservationManagementInfo();

            ArrayList<ItemData> list = new ArrayList<>();
            if (reservationManagementInfo != null) {
                reservationMenu.setMenuUrl(mainViewDataInfo.getReservationManagementInfo().getLink());

                MainViewDataInfo.SubMenuInfo itemsTicketPending = reservationManagementInfo.getTicketPendingOrder();
                if (itemsTicketPending != null) {
                    list.add(getSubOrderItemData(itemsTicketPending, R.string.main_reservation_sub_pending));
                }

                MainViewDataInfo.SubMenuInfo itemsTicketToday = reservationManagementInfo.getTicketTodaysOrder();
                if (itemsTicketToday != null) {
                    list.add(getSubOrderItemData(itemsTicketToday, R.string.main_reservation_sub_todays));
                }

                MainViewDataInfo.SubMenuInfo itemsTicketNextDay = reservationManagementInfo.getTicketNextDayOrder();
                if (itemsTicketNextDay != null) {
                    list.add(getSubOrderItemData(itemsTicketNextDay, R.string.main_reservation_sub_nextday));
                }
                list.add(getDividerBoldItem());
            } else {
                list.add(getItemForReservationEmpty());
            }
            reservationMenu.setItemList(list);
        } else {
            ArrayList<ItemData> list = new ArrayList<>();
            list.add(getItemForReservationEmpty());
            reservationMenu.setItemList(list);
        }

        return reservationMenu;
    }

    /**
     * Builds one management sub row from a title resource and the sub menu's count and link.
     */
    private ItemData getSubOrderItemData(MainViewDataInfo.SubMenuInfo subMenu, int reservationSubNameId) {
        ItemData itemsTicketPendingData = new ItemData();
        itemsTicketPendingData.setTitle(getString(reservationSubNameId));
        itemsTicketPendingData.setCount(subMenu.getCount());
        itemsTicketPendingData.setUrl(subMenu.getLink());
        itemsTicketPendingData.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
        return itemsTicketPendingData;
    }

    /**
     * Builds the Shop Q.Pay menu, or returns null on the JP site; the CN nation rule is left to
     * callers. Count and link come from ShopQpayInfo when present. The only row is a bold divider,
     * which is left out for QPostPro, so that build has an empty row list.
     */
    private MenuDatable getShopQpayMenu(MainViewDataInfo mainViewDataInfo, boolean isEnable) {
        String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
        if ("JP".equalsIgnoreCase(siteCode)) {//Japan SA일 경우 Shop Q.Pay메뉴 미 표출.
            return null;
        }

        MenuData shopQpayMenu = new MenuData(MENU_TYPE_SHOP_QPAY, getString(R.string.main_shop_qpay), isEnable);
        shopQpayMenu.setIconId(R.drawable.qsm_img_main_shopqpay);

        if (mainViewDataInfo != null && mainViewDataInfo.getShopQpayInfo() != null) {
            MainViewDataInfo.ShopQpayInfo shopQpayInfo = mainViewDataInfo.getShopQpayInfo();
            shopQpayMenu.setMenuCount(shopQpayInfo.getCount());
            shopQpayMenu.setMenuUrl(shopQpayInfo.getUrl());
        }

        ArrayList<ItemData> list = new ArrayList<>();
        if (!isQPostPro) {
            list.add(getDividerBoldItem());
        }
        shopQpayMenu.setItemList(list);

        return shopQpayMenu;
    }

    /**
     * Builds the POD menu: the link comes from PodAreaInfo when present, there is no count, and a
     * single bold divider is the only row.
     */
    private MenuDatable getPodMenu(MainViewDataInfo mainViewDataInfo, boolean isEnable) {
        MenuData podMenu = new MenuData(MENU_TYPE_POD, getString(R.string.main_pod), isEnable);
        podMenu.setIconId(R.drawable.qsm_img_main_pod);

        if (mainViewDataInfo != null && mainViewDataInfo.getPodAreaInfo() != null) {
            podMenu.setMenuUrl(mainViewDataInfo.getPodAreaInfo().getUrl());
        }

        ArrayList<ItemData> list = new ArrayList<>();
        list.add(getDividerBoldItem());
        podMenu.setItemList(list);

        return podMenu;
    }

    /**
     * Builds the inquiry menu, or returns null on the JP site. For QPostPro with data, the menu
     * link is the site URL plus a fixed customer-inquiry path, and customer and chat inquiry rows
     * are added when their infos exist; those rows get no view type here. Otherwise, with data,
     * the count is the inquiry count and the link is an in-app qsm address chosen by
     * isLive10Forward. A bold divider closes the list, except for QPostPro.
     */
    private MenuDatable getUnanseredInquires(MainViewDataInfo mainViewDataInfo, boolean isEnable) {

        String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();

        if ("JP".equalsIgnoreCase(siteCode)) {//Japan SA일 경우 Q&A메뉴 미 표출.
            return null;
        }

        MenuData unansweredInquires = new MenuData(MENU_TYPE_INQUIRES, getString(R.string.main_inquires), isEnable);
        unansweredInquires.setIconId(R.drawable.qsm_img_main_inquiry);

        ArrayList<ItemData> list = new ArrayList<>();

        if (mainViewDataInfo != null) {
            if (isQPostPro) {
                unansweredInquires.setMenuUrl(QsmApplication.sAppResInfo.getSiteUrl() + "/gmkt.inc.gsm.web/qpostpro/customerinquiry.aspx");

                MainViewDataInfo.InquiryInfo qaInfo = mainViewDataInfo.getInquiryInfo();
                if (qaInfo != null) {
                    ItemData qaItem = new ItemData();
                    qaItem.setTitle(getString(R.string.menu_customer_inquiry));
                    qaItem.setCount(qaInfo.getCount());
                    qaItem.setUrl(qaInfo.getLink());
                    list.add(qaItem);
                }

                MainViewDataInfo.InquiryInfo chatInfo = mainViewDataInfo.getChatInquiryInfo();
                if (chatInfo != null) {
                    ItemData chatItem = new ItemData();
                    chatItem.setTitle(getString(R.string.menu_chat_inquiry));
                    chatItem.setCount(chatInfo.getCount());
                    chatItem.setUrl(chatInfo.getLink());
                    list.add(chatItem);
                }
            } else {
                unansweredInquires.setMenuCount(mainViewDataInfo.getInquirieCount());
                unansweredInquires.setMenuUrl(mainViewDataInfo.isLive10Forward() ? "qsm://live10_move_tab2" : "qsm://alert_not_allowed_live10");
            }
        }
        if (!isQPostPro) {
            list.add(getDividerBoldItem());
        }
        unansweredInquires.setItemList(list);

        return unansweredInquires;
    }

    /**
     * All titles go through the language-wrapped context held in mContext.
     */
    private String getString(int nameResID) {
        return mContext.getString(nameResID);
    }

    /**
     * The side-menu builders from here down take only the screen data and make a MenuData from
     * type, title, count and link, with no icon or rows set. Each dereferences mainViewDataInfo
     * directly, and this one also dereferences its area info, so callers must pass non-null data.
     */
    private MenuData getNewOrdersMenu(MainViewDataInfo mainViewDataInfo) {
        return new MenuData(MENU_TYPE_ORDERS, getString(R.string.main_new_orders), mainViewDataInfo.getNewOrdersAreaInfo().getCount(),
                mainViewDataInfo.getNewOrdersAreaInfo().getUrl());
    }

    private MenuData getPriceQtyMenu(MainViewDataInfo mainViewDataInfo) {
        return new MenuData(MENU_TYPE_QTY, getString(R.string.main_out_of_stock), mainViewDataInfo.getPriceNQtyInfo().getInStockItemsCount(),
                mainViewDataInfo.getPriceNQtyInfo().getUrl());
    }

    /**
     * Used only for sub accounts, since other logins take the two-argument builder; the count is
     * fixed at "0" and only the link comes from the data.
     */
    private MenuData getEticketMenu(MainViewDataInfo mainViewDataInfo) {
        return new MenuData(MENU_TYPE_ETICKET, getString(R.string.main_e_ticket), "0",
                mainViewDataInfo.getETicketInfo().getTitleLink());
    }

    /**
     * Returns null when the Q.Flier count is "-1". Otherwise the count starts as that top-level
     * value and is replaced, along with the link, by the area info's values when area info exists;
     * without area info the link stays empty.
     */
    private MenuData getReservationMenu(MainViewDataInfo mainViewDataInfo) {
        String qFlierCount = mainViewDataInfo.getQFlierOrderCount();
        if ("-1".equals(qFlierCount)) {
            return null;
        } else {
            String count = qFlierCount;
            String link = "";
            if (mainViewDataInfo.getFlierOrdersAreaInfo() != null) {
                MainViewDataInfo.NewQFlierOrdersAreaInfo mainQFlierOrdersAreaInfo = mainViewDataInfo.getFlierOrdersAreaInfo();
                count = mainQFlierOrdersAreaInfo.getCount();
                link = mainQFlierOrdersAreaInfo.getUrl();
            }
            return new MenuData(MENU_TYPE_RESERVATION, getString(R.string.main_reservation), count, link);
        }
    }

    /**
     * Hidden when the management count is "-1"; the count shown is always the top-level management
     * count, and the link stays empty unless management info exists.
     */
    private MenuData getReservationManagementMenu(MainViewDataInfo mainViewDataInfo) {
        String count = mainViewDataInfo.getReservationManagementCount();
        if ("-1".equals(count)) {
            return null;
        } else {
            String link = "";
            if (mainViewDataInfo.getReservationManagementInfo() != null) {
                link = mainViewDataInfo.getReservationManagementInfo().getLink();
            }
            return new MenuData(MENU_TYPE_RESERVATION_MANAGEMENT, getString(R.string.main_reservation_management), count, link);
        }
    }

    /**
     * Applies the same JP rule as the full builder; without ShopQpayInfo the count and link keep
     * their initial values.
     */
    private MenuData getShopQpayMenu(MainViewDataInfo mainViewDataInfo) {
        String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
        if ("JP".equalsIgnoreCase(siteCode)) {//Japan SA일 경우 Shop Q.Pay메뉴 미 표출.
            return null;
        }
        String counts = "";
        String url = "";
        if (mainViewDataInfo.getShopQpayInfo() != null) {
            counts = mainViewDataInfo.getShopQpayInfo().getCount();
            url = mainViewDataInfo.getShopQpayInfo().getUrl();
        }
        return new MenuData(MENU_TYPE_SHOP_QPAY, getString(R.string.main_shop_qpay), counts, url);
    }

    /**
     * POD side entry with a fixed "0" count; it reads PodAreaInfo without a null check.
     */
    private MenuData getPodMenu(MainViewDataInfo mainViewDataInfo) {
        return new MenuData(MENU_TYPE_POD, getString(R.string.main_pod), "0", mainViewDataInfo.getPodAreaInfo().getUrl());
    }

    /**
     * Applies the same JP rule and the same live10 link choice as the non-QPostPro path of the
     * full builder, with no QPostPro variant.
     */
    private MenuData getUnanseredInquires(MainViewDataInfo mainViewDataInfo) {
        String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
        if ("JP".equalsIgnoreCase(siteCode)) {//Japan SA일 경우 Q&A메뉴 미 표출.
            return null;
        }
        return new MenuData(MENU_TYPE_INQUIRES, getString(R.string.main_inquires), mainViewDataInfo.getInquirieCount(),
                mainViewDataInfo.isLive10Forward() ? "qsm://live10_move_tab2" : "qsm://alert_not_allowed_live10");
    }

    /**
     * Pickup management has no full builder and appears in the side menu only; its link comes from
     * getPickupManagementURL, with a fixed "0" count.
     */
    private MenuData getPickupManagementMenu(MainViewDataInfo mainViewDataInfo) {
        return new MenuData(MENU_TYPE_PICKUP_MANAGEMENT, getString(R.string.pick_up_management), "0", mainViewDataInfo.getPickupManagementURL());

    }

    /**
     * Builds the side menu with the same login-type branches as getMainMenuList, but without any
     * saved menu state. Member-portal and master users get a fixed order, and sub accounts get
     * their enabled permissions. Pickup management goes before POD when the data enables it, and a
     * settings entry is appended last in every case, so even an empty branch yields one entry.
     */
    public ArrayList<MenuData> getSideMenuDataList(MainViewDataInfo mainViewDataInfo) {
        ArrayList<MenuData> menuList = new ArrayList<>();

        boolean isEnableQPay = isEnableQPay();
        QsmPrefLogin qsmPrefLogin = QsmPrefLogin.getInstance(mContext);
        if (qsmPrefLogin.isSSMLogin() && !qsmPrefLogin.isSSMVendor()) {
            if (qsmPrefLogin.isSSMBranch()) {
                menuList.add(getNewOrdersMenu(mainViewDataInfo));
                // The cast holds because getEticketMenu always builds a MenuData.
                menuList.add((MenuData) getEticketMenu(mainViewDataInfo, true));
                MenuData reservationMenu = getReservationMenu(mainViewDataInfo);
                if (reservationMenu != null) menuList.add(reservationMenu);
                reservationMenu = getReservationManagementMenu(mainViewDataInfo);
                if (reservationMenu != null) menuList.add(reservationMenu);
                if (isEnableQPay) {
                    MenuData shopQpayMenu = getShopQpayMenu(mainViewDataInfo);
                    if (shopQpayMenu != null) menuList.add(shopQpayMenu);
                }

                // Pickup management is shown only when the screen data enables it.
                if(mainViewDataInfo != null && mainViewDataInfo.enablePickupManagementMenu()) {
                    MenuData pickupManagementMenu = getPickupManagementMenu(mainViewDataInfo);
                    menuList.add(pickupManagementMenu);
                }

                menuList.add(getPodMenu(mainViewDataInfo));
            } else if (qsmPrefLogin.isSSMETicketBranch()) {
                menuList.add((MenuData) getEticketMenu(mainViewDataInfo, true));
                MenuData reservationMenu = getReservationMenu(mainViewDataInfo);
                if (reservationMenu != null) menuList.add(reservationMenu);
                reservationMenu = getReservationManagementMenu(mainViewDataInfo);
                if (reservationMenu != null) menuList.add(reservationMenu);
                if (isEnableQPay) {
                    MenuData shopQpayMenu = getShopQpayMenu(mainViewDataInfo);
                    if (shopQpayMenu != null) menuList.add(shopQpayMenu);
                }

                if(mainViewDataInfo != null && mainViewDataInfo.enablePickupManagementMenu()) {
                    MenuData pickupManagementMenu = getPickupManagementMenu(mainViewDataInfo);
                    menuList.add(pickupManagementMenu);
                }

                // E-ticket branches list new orders after the reservation, Q.Pay and pickup
                // entries, matching their main-screen default.
                menuList.add(getNewOrdersMenu(mainViewDataInfo));
                menuList.add(getPodMenu(mainViewDataInfo));
            }

        } else if (qsmPrefLogin.isMasterAccount()) {
            //master human
            menuList.add(getNewOrdersMenu(mainViewDataInfo));
            // Masters also get price/quantity and, outside the JP site, inquiries, which
            // member-portal branch users do not.
            menuList.add(getPriceQtyMenu(mainViewDataInfo));
            menuList.add((MenuData) getEticketMenu(mainViewDataInfo, true));
            MenuData reservationMenu = getReservationMenu(mainViewDataInfo);
            if (reservationMenu != null) menuList.add(reservationMenu);
            reservationMenu = getReservationManagementMenu(mainViewDataInfo);
            if (reservationMenu != null) menuList.add(reservationMenu);
            if (isEnableQPay) {
                MenuData shopQpayMenu = getShopQpayMenu(mainViewDataInfo);
                if (shopQpayMenu != null) menuList.add(shopQpayMenu);
            }

            if(mainViewDataInfo != null && mainViewDataInfo.enablePickupManagementMenu()) {
                MenuData pickupManagementMenu = getPickupManagementMenu(mainViewDataInfo);
                menuList.add(pickupManagementMenu);
            }

            menuList.add(getPodMenu(mainViewDataInfo));
            MenuData unansweredInquires = getUnanseredInquires(mainViewDataInfo);
            if (unansweredInquires != null) menuList.add(unansweredInquires);

        } else {
            //sub human
            String json = qsmPrefLogin.getQsmMenuInfo();
            ArrayList<QsmMenuInfo> pListData = new Gson().fromJson(json, QsmMenuInfoList.class);
            if (pListData != null && pListData.size() > 0) {
                for (QsmMenuInfo menuEnable : pListData) {

                    // Uses the same 1-based numbering as the main list; for example, menuNo 9
                    // becomes MENU_TYPE_PICKUP_MANAGEMENT, which sub accounts reach here but not
                    // on the main screen.
                    int menusNo = menuEnable.getMenuNo() - 1;   //MenuData에 설정된 메뉴값
                    if (menuEnable.isEnable()) {
                        switch (menusNo) {
                            case MENU_TYPE_ORDERS:
                                menuList.add(getNewOrdersMenu(mainViewDataInfo));
                                break;
                            case MENU_TYPE_QTY:
                                menuList.add(getPriceQtyMenu(mainViewDataInfo));
                                break;
                            case MENU_TYPE_ETICKET:
                                menuList.add(getEticketMenu(mainViewDataInfo));
                                break;
                            case MENU_TYPE_RESERVATION:
                            // Both reservation ids map to the management entry, as in
                            // getMainMenuItem.
                            case MENU_TYPE_RESERVATION_MANAGEMENT:
                                MenuData reservationMenu = getReservationManagementMenu(mainViewDataInfo);
                                if (reservationMenu != null) menuList.add(reservationMenu);
                                break;
                            case MENU_TYPE_POD:
                                menuList.add(getPodMenu(mainViewDataInfo));
                                break;
                            case MENU_TYPE_INQUIRES:
                                MenuData unansweredInquires = getUnanseredInquires(mainViewDataInfo);
                                if (unansweredInquires != null)
                                    menuList.add(unansweredInquires);
                                break;
                            case MENU_TYPE_SHOP_QPAY:
                                if (isEnableQPay) {
                                    MenuData shopQpayMenu = getShopQpayMenu(mainViewDataInfo);
                                    if (shopQpayMenu != null) menuList.add(shopQpayMenu);
                                }
                                break;
                            // The pickup entry is added without checking
                            // enablePickupManagementMenu, so the sub-account permission alone
                            // decides it.
                            case MENU_TYPE_PICKUP_MANAGEMENT:
                                MenuData pickupManagementMenu = getPickupManagementMenu(mainViewDataInfo);
                                if(pickupManagementMenu != null) menuList.add(pickupManagementMenu);
                                break;
                        }
                    }
                }
            }
        }

        // The settings entry uses type -1 and an in-app qsm link, and it follows every branch.
        menuList.add(new MenuData(-1, getString(R.string.action_settings), "0", "qsm://setting"));

        return menuList;
    }

    /**
     * Q.Pay is disabled only when the selected nation code equals CN, ignoring case; with no
     * selected nation nothing matches CN, so Q.Pay stays enabled.
     */
    private boolean isEnableQPay() {
        SvcNationList.NationInfo selectedNationInfo = AppInfoManager.getInstance(mContext).getSelectedNationInfo();
        String userNationCode = selectedNationInfo != null ? selectedNationInfo.getNationCode() : "";
        return !"CN".equalsIgnoreCase(userNationCode);
    }

    /**
     * Bold divider row that closes most menu row lists; it carries only a view type.
     */
    private ItemData getDividerBoldItem() {
        ItemData itemData = new ItemData();
        itemData.setItemViewType(MainRecyclerAdapter.TYPE_DIVIDER_BOLD);
        return itemData;
    }

    private ItemData getDividerNormalItem() {
        ItemData itemData = new ItemData();
        itemData.setItemViewType(MainRecyclerAdapter.TYPE_DIVIDER_NORMAL);
        return itemData;
    }

    /**
     * Stores the menu state list in the preferences as JSON.
     *
     * @param menuInfoList
     */
    private void setMenuStateData(ArrayList<MenuData.MenuInfo> menuInfoList) {
        String json = new Gson().toJson(menuInfoList);
        QsmPreference.getInstance(mContext).setMenuStateData(json);
    }

    /**
     * Reads the saved menu order and enable flags as a MenuStateData list. A null stored string
     * parses to null, which callers treat as no saved state and answer with their default order.
     */
    private ArrayList<MenuData.MenuInfo> getMenuStateData() {
        String json = QsmPreference.getInstance(mContext).getMenuStateData();
        return new Gson().fromJson(json, MenuStateData.class);
    }

    /**
     * Public entry for persisting the menu order and enable flags. The order saved here becomes
     * the order of later settings lists, and of main lists for branch, e-ticket branch and master
     * logins.
     */
    public void saveMenuState(ArrayList<MenuData.MenuInfo> menuInfoList) {
        setMenuStateData(menuInfoList);
    }
}
