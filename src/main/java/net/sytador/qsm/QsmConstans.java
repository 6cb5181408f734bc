/*
 * Holds shared string constants: application ids of related apps, a push type name, custom-scheme
 * action URIs, content zip-file prefixes, server-relative page paths and a URL pattern. Nested
 * classes group the push, inner-scheme, QPostPro and regular-expression values. The only logic is
 * getZipFilePrefix, which picks a prefix through QsmUtils.isQPostProApp on each call.
 */
package net.sytador.qsm;

import net.sytador.qsm.util.QsmUtils;

public class QsmConstans {

    /**
     * Same string as BuildConfig.APPLICATION_ID.
     */
    public static final String QSM_TABLET = "mobile.qoo10.qpostpro";

    /**
     * Dotted application-id strings for other apps, kept as plain constants.
     */
    public static final String QSTYLE_JP_PGK = "net.sytador.qstyle.jp";
    public static final String QSTYLE_COM_PGK = "net.sytador.qstyle.hub";
    public static final String QSTYLE_CN_PGK = "net.sytador.qstyle.cn";
    public static final String QSTYLE_SG_PGK = "net.sytador.qstyle.sg";

    public static final String QSM_JP = "jp.qoo10.android.qsm";
    public static final String QSM_SG = "net.sytador.qsm.sg";
    public static final String STYLE_CLUB_IN = "mobile.qoo10.qstlin";

    public static final String QTALK_PGK = "net.sytador.qpost";

    public static final String QOO10_ID_PGK = "net.sytador.shopping.id";
    public static final String QOO10_HUB_PGK = "net.sytador.shopping.hub";
    public static final String QOO10_JP_PGK = "net.sytador.shopping.jp";
    public static final String QOO10_SG_PGK = "net.sytador.shopping.sg";
    public static final String QOO10_CN_PGK = "net.sytador.shopping.cn.nonepush";
    public static final String QOO10_MY_PGK = "net.sytador.shopping.my";
    public static final String QOO10_M18_PGK = "com.m18.mobile.android";
    public static final String QOO10_M1_PGK = "net.sytador.shopping.m1";
    public static final String QOO10_HK_PGK = "net.sytador.shopping.hk";

    public static final String QUUBE_PKG = "xyz.quube.mobile";

    /**
     * A non-static inner class may still hold these compile-time constants, so they are read as
     * QsmConstans.Push.TYPE_FCM without an instance.
     */
    public class Push {
        public static final String TYPE_FCM = "FCM";
    }

    /////// QTalk Scheme Action///////
    public static final String SCHEME_QTALK_RUN = "qtalk://run";
    /**
     * Ends with "?" so query parameters can be appended directly after it.
     */
    public static final String SCHEME_QTALK_MOVETAB = "qtalk://movetab?";

    /////// QSM Inner Scheme Action///////
    public class InnerScheme {
        public static final String ALERT_NOT_ALLOWED_LIVE10 = "qsm://alert_not_allowed_live10";
        public static final String LIVE10_MOVE_TAB2 = "qsm://live10_move_tab2";

        public static final String SCAN = "qsm://scan";
        public static final String SETTING = "qsm://setting";
    }

    // QSM Zip file name prefix
    public static final String QPOST_PRO_ZIP_FILE_PREFIX = "qpostpro_and_";
    public static final String DEFAULT_CONTENT_ZIP_FILE_PREFIX = "qsm_and_";

    //QSM(SG:net.sytador.qsm.sg) can show, Zip file name prefix="qsm_and_" (data type: String).
    // QsmTablet(Multi shop:mobile.qoo10.qpostpro) can show, Zip file name prefix="qpostpro_and_" (data type: String).
    public static String getZipFilePrefix() {
        // Checked on every call and not cached: true gives "qpostpro_and_", false gives
        // "qsm_and_".
        if(QsmUtils.isQPostProApp()) {
            return QPOST_PRO_ZIP_FILE_PREFIX;
        } else {
            return DEFAULT_CONTENT_ZIP_FILE_PREFIX;
        }
    }

    /////// QSM Zip Default Contents ///////
    public static final String FRONT_LOGIN_URL = "/GMKT.INC.Gsm.Web/FrontLogin.aspx";
    /**
     * Paths begin with "/" and carry no host, so they are joined to a base address before use.
     */
    public static final String LOGIN_URL = "/GMKT.INC.Gsm.Web/Mobile/Login.aspx";
    public static final String APP_VIEW_TODAY_URL = "/GMKT.INC.Gsm.Web/Mobile/AppInit.aspx";
    public static final String MOBILE_PASS = "/GMKT.INC.Gsm.Web/Mobile/MobilePass.aspx"; // 메인 Pass 주소
    public static final String LOG_OUT_ROOT_URL = "/GMKT.INC.Gsm.Web/Mobile/Logout.aspx";
    public static final String ORDER_LIST_URL = "/GMKT.INC.Gsm.Web/Mobile/DeliveryList.aspx";

    public static final String ORDER_DETAIL_URL = "/GMKT.INC.Gsm.Web/Mobile/OrderDetailInfo.aspx";

    public static final String SEARCH_BAR_CODE = "/gmkt.inc/Ecoupon/EvoucherEnterNew.aspx";

    public static final String Q_DELIVERY_URL = "/GMKT.INC.Gsm.Web/Mobile/Order/ClickAndDelivery.aspx"; // Click and Delivery

    public static final String MOBILE_PUSH = "/GMKT.INC.Gsm.Web/Mobile/MobilePush.aspx"; // Push Message Admin

    public static final String NOTICE_MORE_URL = "/GMKT.INC.Gsm.Web/Mobile/MobileNotice.aspx?pagetype=L"; //QPAC - Notice List

    /**
     * Holds one %s placeholder that must be filled, for example with String.format, before the URL
     * is used.
     */
    public static final String NOTICE_DETAIL_URL = "/GMKT.INC.Gsm.Web/Mobile/MobileNotice.aspx?pagetype=D&nid=%s&page_no=1"; //QPAC UI - Notice Detail View

    public static final String RESERVATION_URL = "/GMKT.INC.Gsm.Web/Mobile/flier/flierreservationlist.aspx"; // Sending Reservation List

    public static final String DELIVERY_PROOF_URL = "/GMKT.INC.Gsm.Web/Mobile/Delivery/DeliveryProof.aspx"; // Sending Proof Page (사진첨부 페이지)

    public static final String OUT_OF_STOCK_URL = "/GMKT.INC.Gsm.Web/Mobile/Goods/GoodsEdit.aspx"; // Out of Stock 판매 중지상품 등록하는 페이지

    /**
     * Already carries a query string, so further parameters must be joined with "&" rather than
     * "?".
     */
    public static final String SELLER_INQUIRY_SETTING = "/GMKT.INC.Gsm.Web/Mobile/Callcenter/SellerInquirySetting.aspx?__unanswered_inquiries"; //SellerInquirySetting QPAC Home

    public static final String PRINTER_HELP = "/gmkt.inc.gsm.web/mobile/help/printerhelp.aspx"; // Interworking between mobile printer and mobile are supported

    /**
     * A short path, unlike the page paths around it.
     */
    public static final String ETICKET = "/eticket"; // E-Ticket List

    public static final String ETICKET_CONFIRM_URL = "/GMKT.INC.Gsm.Web/Mobile/ETicket/ETicketConfirm.aspx";

    public static final String HELP_URL = "/GMKT.INC.Gsm.Web/Popup/Callcenter/pop_MessageSend.aspx"; // Seller 1:1 문의

    public static final String TOP_UP_URL = "/GMKT.INC.Gsm.Web/Mobile/My/Topup/OnlineTopup.aspx"; //QSTAMP- Topup

    public static final String INQUIRIES_URL = "/GMKT.INC.Gsm.Web/Mobile/Inquirie/Inquiries.aspx"; // Inquiries

    public static final String INPUT_BAR_CODE = "/gmkt.inc/ECoupon/EVoucherEnter.aspx"; // Input bar code

    public static class QPostPro {
        /**
         * Unlike the other paths this one has no leading slash, so the code that joins it to a
         * base must supply the separator.
         */
        public static final String SELECT_EXTENSION_URL = "GMKT.INC.Gsm.Web/Mobile/QpostPro/SelectExtension.aspx"; // Select Extension Page On-Boarding

        public static final String NOTICE_URL = "/gmkt.inc.gsm.web/qpostpro/notice.aspx"; // Notice

        public static final String CUSTOMER_INQUIRY_URL = "/gmkt.inc.gsm.web/qpostpro/customerinquiry.aspx"; // Customer inquiry

        public static final String CHATTING_SERVICE_URL = "/gmkt.inc.gsm.web/qpostpro/livedeskchattingservice.aspx"; // Seller live chat
    }

    public static class RegularExpression {
        /**
         * Matches an http or https URL whose host starts with a fixed prefix, followed by any
         * rest; used with String.matches, the pattern must cover the whole input.
         */
        public static final String QSM_DOMAIN = "(http|https):\\/\\/qsm.qoo10\\..*";
    }

}
