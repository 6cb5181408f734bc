/*
 * Receives results that page scripts send back through two @JavascriptInterface methods, logs each
 * one and forwards it with its integer function ID to the listener set by setExecuteListener.
 * WebView calls such methods on its own background thread, so each result is posted through a
 * Handler and the listener runs on the thread that created the bridge. Results that arrive while
 * no listener is set are logged and dropped.
 */
package net.sytador.qlibrary.web;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import net.sytador.qlibrary.Log.Logger;

/**
 * Qoo Return 값을 Custom Callback 호출을 위한 JavascriptInterface Class
 */
@Deprecated
public class QooJsReturnBridge implements QooJsReturnBridgeListener {
    /**
     * Function IDs that the page and the listener agree on; returnResult forwards any int without
     * checking it against this set.
     */
    public static final int GET_PAGE_TITLE = 86;
    public static final int GET_PAGE_SHARE_INFO = 88;
    public static final int GET_ADD_TO_CART = 89;
    public static final int IS_ACTIVATE_SHARE = 87;
    public static final int GET_REMOVE_MULTI_OPTION = 90;
    public static final int GET_CART_COUNT = 91;
    public static final int GET_CHECK_OPTION = 92;
    public static final int GET_CHECK_INVENTORY = 93;
    public static final int GET_TODAYS_VIEW_SPECIAL_LIST = 108;
    public static final int GET_ADD_MULTI_OPTION = 94;
    public static final int GET_QTY_SELECTED_OPTION_INIT_DATA = 95;
    public static final int GET_CHECK_QTY = 96;
    public static final int GET_OPTION_INIT_DATA = 97;
    public static final int GET_TODAYS_VIEW_GOODS_LIST = 98;
    public static final int GET_CONTENT_SIZE_FUNCTION = 99;
    public static final int GET_GOODS_CODE_FUNCTION = 100;
    public static final int MOVE_PAGE_TOP = 101;
    public static final int GET_CATEGORY = 102;
    public static final int GET_LOGIN_INFO = 103;
    public static final int GET_AFFILIATE_CODE = 104;
    public static final int MOVE_CATEGORY = 105;
    public static final int GO_BACK_FUNCTION = 106;
    public static final int GET_TODAYS_WISH_GOODS_LIST = 85;
    public static final int GET_TODAYS_WISH_SPECIAL_LIST = 107;
    public static final int GET_BROWSER_COOKIE_VALUE = 84;
    public static final int GET_RESULT_FOR_FUNCTION = 50;
    public static final int GET_AUTH_DATA_INFO = 200;
    public static final int GET_PAGE_SHIPTO_INFO = 201;
    public static final int GET_SELLER_SHOP_INFO = 202;

    private boolean sIsShowLogCat = false;

    private Logger mLogger = Logger.getInstance();
    /**
     * Built with no Looper argument, so it binds to the creating thread's Looper; construct the
     * bridge on a thread that has one, usually the main thread.
     */
    private Handler mHandler = new Handler();

    private QooJsReturnBridgeListener mListener;
    private final String FILTER = "Javascript Return Bridge";

    public void setExecuteListener(QooJsReturnBridgeListener listener) {
        mListener = listener;
    }

    @JavascriptInterface
    @Override
    public void returnResult(final int functionID, final String result) {
        mLogger.log(false, sIsShowLogCat, Log.INFO, FILTER, FILTER, "returnResult( " + functionID + "," + result + " )");

        // Copied to a local before posting, so a later setExecuteListener, even to null, cannot
        // change or break delivery of this already queued result.
        final QooJsReturnBridgeListener listener = mListener;
        if (listener != null) {
            // Posting returns at once to the script thread, and queued results reach the listener
            // in the order they were posted.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.returnResult(functionID, result);
                }
            });
        }
    }

    @JavascriptInterface
    @Override
    public void returnResultForBool(final int functionID, final boolean result) {
        mLogger.log(false, sIsShowLogCat, Log.INFO, FILTER, FILTER, "returnResult( " + functionID + "," + result + " )");

        // Takes the same capture-then-post path as returnResult, for boolean results.
        final QooJsReturnBridgeListener listener = mListener;
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.returnResultForBool(functionID, result);
                }
            });
        }
    }

}
