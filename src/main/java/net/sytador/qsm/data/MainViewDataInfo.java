/*
 * Models the main dashboard response that Gson builds from one JSON object. Counts, error fields
 * and flags sit at the top level. Each screen area (sales chart, best items, notices, new orders,
 * flier orders, e-tickets, stock, delivery proof, reservations, notifications) is a nested
 * inner-class object with its own counts and links. Counts mostly stay as strings; only the sales
 * classes convert numbers through QsmUtils. The date getters shorten their own backing field, and
 * any area whose key is missing stays null.
 */
package net.sytador.qsm.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.sytador.qsm.util.QsmUtils;

public class MainViewDataInfo {

    @SerializedName("SalesAnalyticsInfoForDay")
    private SalesAnalyticsInfoForDay salesAnalyticsInfoForDay;

    @SerializedName("BestItemInfo")
    private BestItemInfo bestItemInfo;

    /**
     * Public as well as reachable through getNoticeList, so callers can read or replace the list
     * directly.
     */
    @SerializedName("NoticeList")
    public ArrayList<NoticeList> noticeLists;

    @SerializedName("NewOrdersAreaInfo")
    private NewOrdersAreaInfo newOrdersAreaInfo;

    @SerializedName("NewQFlierOrderAreaInfo")
    private NewQFlierOrdersAreaInfo flierOrdersAreaInfo;

    @SerializedName("RedeemETicketAreaInfo")
    private RedeemETicketAreaInfo eTicketInfo;

    @SerializedName("PriceNQtyAreaInfo")
    private PriceNQtyAreaInfo priceNQtyInfo;

    /**
     * The error code and message arrive in the same object as the dashboard data. The class does
     * not check them, so callers decide whether the other areas are usable.
     */
    @SerializedName("ErrorCode")
    private String errorCode;

    @SerializedName("ErrorMsg")
    private String errorMsg;

    /**
     * Holds the JSON __type key verbatim; nothing in this class reads it except get__type.
     */
    @SerializedName("__type")
    private String __type;

    /**
     * This and the other top-level counts keep the server's text and are returned unparsed, so
     * converting them to numbers is left to the caller.
     */
    @SerializedName("NewOrderCount")
    private String newOrderCount;

    @SerializedName("InquirieCount")
    private String inquirieCount;

    @SerializedName("OutofStockCount")
    private String outOfStockCount;

    @SerializedName("NewQFlierOrderCount")
    private String qFlierOrderCount;

    @SerializedName("Live10InquiryForwardYN")
    private String live10InquiryForward;

    @SerializedName("InqueryInfo")
    private InquiryInfo inquiryInfo;

    @SerializedName("ChatInqueryInfo")
    private InquiryInfo chatInquiryInfo;

    @SerializedName("MainNotificationList")
    private ArrayList<MainNotificationData> mMainNoficationDataList;

    @SerializedName("ProofOfDeliveryAreaInfo")
    private PodAreaInfo podAreaInfo;

    /**
     * Public like noticeLists and reservationManagementInfo, so it can be read or replaced without
     * the getter.
     */
    @SerializedName("ShopQpayInfo")
    public ShopQpayInfo shopQpayInfo;

    @SerializedName("NewNoticeCount")
    private String newNoticeCount;

    @SerializedName("PickUpMenuAuth")
    private String pickUpMenuAuth;

    @SerializedName("ReservationManagementCount")
    private String reservationManagementCount;

    @SerializedName("ReservationManagement")
    public ReservationManagementInfo reservationManagementInfo;

    public MainViewDataInfo() {

    }

    /**
     * Gives true only for exactly "Y"; null, empty or any other text, such as "y", gives false.
     */
    public boolean enablePickupManagementMenu() {
        return (pickUpMenuAuth != null && !TextUtils.isEmpty(pickUpMenuAuth)) && "Y".equals(pickUpMenuAuth);
    }

    public SalesAnalyticsInfoForDay getSalesAnalyticsInfoForDay() {
        return salesAnalyticsInfoForDay;
    }

    public BestItemInfo getBestItemInfo() {
        return bestItemInfo;
    }

    public ArrayList<NoticeList> getNoticeList() {
        return noticeLists;
    }

    public NewOrdersAreaInfo getNewOrdersAreaInfo() {
        return newOrdersAreaInfo;
    }

    public NewQFlierOrdersAreaInfo getFlierOrdersAreaInfo() {
        return flierOrdersAreaInfo;
    }

    public RedeemETicketAreaInfo getETicketInfo() {
        return eTicketInfo;
    }

    public PriceNQtyAreaInfo getPriceNQtyInfo() {
        return priceNQtyInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String get__type() {
        return __type;
    }

    public String getNewOrderCount() {
        return newOrderCount;
    }

    public String getInquirieCount() {
        return inquirieCount;
    }

    public String getOutOfStockCount() {
        return outOfStockCount;
    }

    public String getQFlierOrderCount() {
        return qFlierOrderCount;
    }

    /**
     * Follows the same rule as enablePickupManagementMenu: only an exact "Y" in
     * Live10InquiryForwardYN gives true.
     */
    public boolean isLive10Forward() {
        return (live10InquiryForward != null && !TextUtils.isEmpty(live10InquiryForward)) && "Y".equals(live10InquiryForward);
    }

    public ArrayList<MainNotificationData> getMainNoficationDataList() {
        return mMainNoficationDataList;
    }

    public InquiryInfo getInquiryInfo() {
        return inquiryInfo;
    }

    public InquiryInfo getChatInquiryInfo() {
        return chatInquiryInfo;
    }

    public PodAreaInfo getPodAreaInfo() {
        return podAreaInfo;
    }

    public ShopQpayInfo getShopQpayInfo() {
        return shopQpayInfo;
    }

    public String getNewNoticeCount() {
        return newNoticeCount;
    }

    public String getReservationManagementCount() {
        return reservationManagementCount;
    }

    public ReservationManagementInfo getReservationManagementInfo() {
        return reservationManagementInfo;
    }

    public class InquiryInfo {

        @SerializedName("Count")
        private String count;

        @SerializedName("Link")
        private String link;

        public String getCount() {
            return count;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Count-and-link pair used for each of the three ticket order groups in
     * ReservationManagementInfo. Its fields are public, so they can also be set without the
     * getters.
     */
    public class SubMenuInfo {

        @SerializedName("Count")
        public String count;

        @SerializedName("Link")
        public String link;

        public String getCount() {
            return count;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Groups the pending, today's and next-day ticket order entries under one link; each entry is
     * null when its key is missing.
     */
    public class ReservationManagementInfo {

        @SerializedName("TicketPendingOrder")
        public SubMenuInfo ticketPendingOrder;

        @SerializedName("TicketTodaysOrder")
        public SubMenuInfo ticketTodaysOrder;

        @SerializedName("TicketNextDayOrder")
        public SubMenuInfo ticketNextDayOrder;

        @SerializedName("Link")
        public String link;

        public String getLink() {
            return link;
        }

        public SubMenuInfo getTicketPendingOrder() {
            return ticketPendingOrder;
        }

        public SubMenuInfo getTicketTodaysOrder() {
            return ticketTodaysOrder;
        }

        public SubMenuInfo getTicketNextDayOrder() {
            return ticketNextDayOrder;
        }
    }

    /**
     * The JSON key Link lands in the url field, so the JSON name and the Java name differ.
     */
    public class ShopQpayInfo {

        @SerializedName("Count")
        private String count;

        @SerializedName("Link")
        private String url;

        public String getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Returns a fixed relative path written into the code rather than a value from the response.
     * It is therefore identical for every instance and unaffected by parsing.
     */
    public String getPickupManagementURL() {
        return "/GMKT.INC.Gsm.Web/Mobile/Delivery/PickupManagement.aspx";
    }

    public class PodAreaInfo {

        @SerializedName("Link")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Count-and-link pair reused for both the ExpiringInWeekInfo and QtyLessThanInfo entries of
     * PriceNQtyAreaInfo.
     */
    public class PriceNQtySubInfo {

        @SerializedName("Count")
        private String count;

        @SerializedName("Link")
        private String url;

        public String getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Stock area holding an in-stock item count, a link and two nested sub-entries, each null when
     * its key is absent.
     */
    public class PriceNQtyAreaInfo {

        @SerializedName("InStockItemCount")
        private String inStockItemsCount;

        @SerializedName("Link")
        private String url;

        @SerializedName("ExpiringInWeekInfo")
        private PriceNQtySubInfo expiringInWeekInfo;

        @SerializedName("QtyLessThanInfo")
        private PriceNQtySubInfo qtyLessThanInfo;

        public String getInStockItemsCount() {
            return inStockItemsCount;
        }

        public String getUrl() {
            return url;
        }

        public PriceNQtySubInfo getExpiringInWeekInfo() {
            return expiringInWeekInfo;
        }

        public PriceNQtySubInfo getQtyLessThanInfo() {
            return qtyLessThanInfo;
        }
    }

    /**
     * E-ticket area carrying a count and three separate links: the area link, a title link and a
     * link for tickets certified today.
     */
    public class RedeemETicketAreaInfo {

        @SerializedName("Count")
        private String count;

        @SerializedName("Link")
        private String url;

        @SerializedName("TitleLink")
        private String titleLink;

        @SerializedName("CertifiedTodayETicketLink")
        private String certifiedTodayEticketLink;


        public String getUrl() {
            return url;
        }

        public String getCount() {
            return count;
        }

        public String getTitleLink() {
            return titleLink;
        }

        public String getCertifiedTodayEticketLink() {
            return certifiedTodayEticketLink;
        }
    }

    /**
     * One entry of the flier order list. Price and quantity stay as text, and only the date getter
     * changes its value.
     */
    public class ReservationOrder {

        @SerializedName("ContrDate")
        private String date;

        @SerializedName("Title")
        private String title;

        @SerializedName("Link")
        private String url;

        @SerializedName("Price")
        private String price;

        @SerializedName("TotalSellQty")
        private String totalSellQty;

        @SerializedName("ItemCode")
        private String itemCode;

        public String getItemCode() {
            return itemCode;
        }

        public String getTotalSellQty() {
            return totalSellQty;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Keeps the first 10 characters when the text is at least that long and writes the result
         * back to the field. For a 19-character timestamp, the first call stores and returns 10
         * characters and later calls return the same. Shorter text passes through unchanged, and
         * the field must not be null.
         */
        public String getDate() {
            if (date.length() >= 10) {
                date = date.substring(0, 10);
            }
            return date;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Flier order area: the NewQFlierOrderList key is parsed into ReservationOrder elements, while
     * the count and link stay as text.
     */
    public class NewQFlierOrdersAreaInfo {

        @SerializedName("Count")
        private String count;

        @SerializedName("Link")
        private String url;

        @SerializedName("NewQFlierOrderList")
        private ArrayList<ReservationOrder> reservationOrders;

        public String getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<ReservationOrder> getReservationOrders() {
            return reservationOrders;
        }
    }

    /**
     * New order area. Its list holds MainNotificationData elements, whose getDate trims the same
     * way as the other date getters.
     */
    public class NewOrdersAreaInfo {

        @SerializedName("Count")
        private String count;

        @SerializedName("Link")
        private String url;

        @SerializedName("NewOrdersList")
        private ArrayList<MainNotificationData> newOrdersList;

        public String getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<MainNotificationData> getNewOrdersList() {
            return newOrdersList;
        }
    }

    /**
     * One notice row. Flags such as NewYN and counts such as TotalPageCount are returned as raw
     * text, not as booleans or numbers.
     */
    public class NoticeList {

        @SerializedName("Title")
        private String title;
        @SerializedName("Emphasis")
        private String emphasis;
        @SerializedName("NewYN")
        private String newYN;
        @SerializedName("Nid")
        private String nid;
        @SerializedName("LinkKind")
        private String linkKind;
        @SerializedName("Link")
        private String link;
        @SerializedName("TotalPageCount")
        private String totalPageCount;
        @SerializedName("TotalCount")
        private String totalCount;

        public String getTitle() {
            return title;
        }

        public String getEmphasis() {
            return emphasis;
        }

        public String getNewYN() {
            return newYN;
        }

        public String getNid() {
            return nid;
        }

        public String getLinkKind() {
            return linkKind;
        }

        public String getLink() {
            return link;
        }

        public String getTotalPageCount() {
            return totalPageCount;
        }

        public String getTotalCount() {
            return totalCount;
        }
    }

    /**
     * Best item area covering the period from FromDate to ToDate, with ranked items in
     * bestItemList.
     */
    public class BestItemInfo {

        @SerializedName("FromDate")
        private String fromdate;

        @SerializedName("ToDate")
        private String todate;

        @SerializedName("BestItemList")
        private ArrayList<BestItem> bestItemList;

        /**
         * Applies the same in-place trim to 10 characters as ReservationOrder.getDate, so fromdate
         * must be non-null before the first call.
         */
        public String getFromDate() {
            if (fromdate.length() >= 10) {
                fromdate = fromdate.substring(0, 10);
            }
            return fromdate;
        }

        /**
         * Trims todate the same way. Repeated calls change nothing further, because a 10-character
         * value is cut to itself.
         */
        public String getToDate() {
            if (todate.length() >= 10) {
                todate = todate.substring(0, 10);
            }
            return todate;
        }

        public ArrayList<BestItem> getBestItemList() {
            return bestItemList;
        }
    }

    /**
     * Rank and weekly count stay as strings. Ordering by rank needs a numeric parse by the caller,
     * since "10" sorts before "2" as text.
     */
    public class BestItem {

        @SerializedName("ItemName")
        private String name;

        @SerializedName("Rank")
        private String rank;

        @SerializedName("WeekContrCnt")
        private String cnt;

        public String getCnt() {
            return cnt;
        }

        public String getName() {
            return name;
        }

        public String getRank() {
            return rank;
        }
    }

    /**
     * One point of the sales series. Date is trimmed like the other date getters, while NetQty and
     * NetBpv are parsed through QsmUtils.parseInt and parseDouble on every call rather than
     * stored.
     */
    public class SalesAnalyticsInfo {

        @SerializedName("Date")
        private String date;

        @SerializedName("NetQty")
        private String netQty;

        @SerializedName("NetBpv")
        private String netBpv;

        public String getDate() {
            if (date.length() >= 10) {
                date = date.substring(0, 10);
            }
            return date;
        }

        public int getNetQty() {
            return QsmUtils.parseInt(netQty);
        }

        public double getNetBpv() {
            return QsmUtils.parseDouble(netBpv);
        }
    }

    /**
     * Day-level sales summary. The minimum and maximum NetQty and NetBpv bounds come from the
     * server as text alongside the point list, so the class does not compute them from
     * salesAnalyticsInfoList.
     */
    public class SalesAnalyticsInfoForDay {

        @SerializedName("FromDate")
        private String fromdate;

        @SerializedName("ToDate")
        private String todate;

        @SerializedName("MinNetQty")
        private String minNetQty;

        @SerializedName("MaxNetQty")
        private String maxNetQty;

        @SerializedName("MinNetBpv")
        private String minNetBpv;

        @SerializedName("MaxNetBpv")
        private String maxNetBpv;

        @SerializedName("SalesAnalyticsInfoList")
        private ArrayList<SalesAnalyticsInfo> salesAnalyticsInfoList;

        /**
         * Each bound is reparsed with QsmUtils on every call; what an unparseable value yields is
         * decided by QsmUtils.
         */
        public int getMinNetQty() {
            return QsmUtils.parseInt(minNetQty);
        }

        public int getMaxNetQty() {
            return QsmUtils.parseInt(maxNetQty);
        }

        public double getMinNetBpv() {
            return QsmUtils.parseDouble(minNetBpv);
        }

        public double getMaxNetBpv() {
            return QsmUtils.parseDouble(maxNetBpv);
        }

        public String getFromDate() {
            if (fromdate.length() >= 10) {
                fromdate = fromdate.substring(0, 10);
            }
            return fromdate;
        }

        public String getToDate() {
            if (todate.length() >= 10) {
                todate = todate.substring(0, 10);
            }
            return todate;
        }

        public ArrayList<SalesAnalyticsInfo> getSalesAnalyticsInfoList() {
            return salesAnalyticsInfoList;
        }
    }

    /**
     * Notification row shared by MainNotificationList and NewOrdersAreaInfo's list.
     * NotificationType stays as raw text for callers to branch on.
     */
    public class MainNotificationData {

        @SerializedName("NotificationType")
        private String notificationType;

        @SerializedName("Contr_dt")
        private String date;           // 일시

        @SerializedName("Message")
        private String message;

        @SerializedName("Image")
        private String image;

        @SerializedName("Link")
        private String url;

        /**
         * Cuts the Contr_dt value to its first 10 characters and stores it back, so the full text
         * is gone after the first call; date must not be null.
         */
        public String getDate() {
            if (date.length() >= 10) {
                date = date.substring(0, 10);
            }
            return date;
        }

        public String getMessage() {
            return message;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getNotificationType() {
            return notificationType;
        }
    }
}
