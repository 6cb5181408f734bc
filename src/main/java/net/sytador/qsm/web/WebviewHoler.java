package net.sytador.qsm.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import net.sytador.qlibrary.web.QooWebBaseObject;
import net.sytador.qlibrary.web.QooWebLoadInfoData;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.util.WebLogoutHelper;

/**
 * Keeps one web page of the current site open off screen (the app init page), so that the site's
 * cookies and session are there before a screen shows a page. A nation change loads it again for
 * the new site; the listener hears when that page has finished.
 */
public class WebviewHoler {

    public interface OnPageLoadListener {
        void onComplete();
    }

    private static QooWebBaseObject sWebObject;
    private static QooWebLoadInfoData sLoadInfo;
    private static OnPageLoadListener sListener;
    private static boolean sErrorState = false;

    /** Opens the page if none is open yet. */
    public static void initWebController(Context context) {
        if (sWebObject == null) {
            load(context, null);
        }
    }

    /** With reload, opens the page again even when one is open (e.g. for a new site). */
    public static void initWebController(Activity activity, boolean reload, OnPageLoadListener listener) {
        if (sWebObject == null || reload) {
            load(activity, listener);
        }
    }

    public static boolean isErrorState() {
        return sErrorState;
    }

    /** The page gets the language in the app's user agent, so it is loaded again with it. */
    public static void executeChangeLang(String lang) {
        if (sWebObject != null) {
            sLoadInfo.setLangCode(lang);
            sWebObject.setCustomUserAgent(QsmUtils.getCustomUserAgent(QsmApplication.sAppContext));
            sWebObject.webViewLoadUrl(initUrl());
        }
    }

    private static String initUrl() {
        return QsmApplication.sAppResInfo.getSiteUrl() + QsmConstans.APP_VIEW_TODAY_URL;
    }

    private static void load(Context context, OnPageLoadListener listener) {
        if (sWebObject != null) {
            sWebObject.destroyWebView();
        }
        Context appContext = context.getApplicationContext();
        sErrorState = false;
        sListener = listener;
        sLoadInfo = WebLogoutHelper.getWebHeaderInfoData(appContext);
        sWebObject = new QooWebBaseObject(appContext, sLoadInfo, QsmApplication.sAppResInfo) {
            @Override
            public void onPageFinished(WebView view, String url) {
                OnPageLoadListener finished = sListener;
                sListener = null;
                if (finished != null) {
                    finished.onComplete();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                sErrorState = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
            }

            @Override
            public void startNativeActivity(String url) {
            }

            @Override
            public void searchKeyword(String keyword) {
            }

            @Override
            public void showAppAlert(String message, String leftButtonInfo, String rightButtonInfo) {
            }
        };
        sWebObject.setCustomUserAgent(QsmUtils.getCustomUserAgent(appContext));
        sWebObject.webViewLoadUrl(initUrl());
    }
}
