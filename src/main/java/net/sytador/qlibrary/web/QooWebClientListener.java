/*
 * Receives page and link events from QooWebviewClient as separate calls: routing to browsers, deep
 * links, market, popups, PDF and native screens, flags for the page's kind, a logout callback
 * name, and load errors.
 */
package net.sytador.qlibrary.web;

import android.webkit.WebView;

/**
 * What QooWebviewClient reports of the pages a web view loads and the links it routes.
 */
public interface QooWebClientListener {
    void startWebBrowserWithLogin(String url);

    void startDeepLinkUrl(String url, String packageName);

    void openPopupWebView(String url, String params, String winname);

    void closePopupWebView();

    void openerControl(String functionScript, String clickID);

    void openAllImageViews(String data);

    void goodsDetailWebUrl(String url, boolean isRefresh);

    void openSellerShopPage(String sellerNo);

    void startPDFFileViewer(String url);

    void startNativeActivity(String url);

    void startWebBrowser(String url);

    void startMarketBrowser(String packageName);

    void pageFinishedLogOut(String callBackFuntion);

    void isGoodsDetailsWebView(boolean isThis);

    void isStyleHomeDetailsWebView(boolean isStyleHome);

    void isLoginWebView(boolean isLoginLabel);

    void isGoodsUrl(boolean isGoodsUrl);

    /**
     * Takes the same parameters as WebViewClient's older int-code onReceivedError, so an error
     * code, its description and the failing URL reach the implementer.
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
