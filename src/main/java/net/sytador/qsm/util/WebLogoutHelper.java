/*
 * Loads the server logout page in a WebView and, when that load ends without an error, clears
 * local login state and calls the subclass hook logOutFinished. The constructor builds a
 * controller whose client shows the optional dialog when the page starts and dismisses it when the
 * page finishes or fails. An error sets logOutFail and sends a report through WebErrorReporter.
 * logout and logoutWithoutAlert reset the flag before each load, and the helper must be built on
 * the main thread.
 */
package net.sytador.qsm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import net.sytador.qlibrary.web.QooWebChromeClient;
import net.sytador.qlibrary.web.QooWebLoadInfoData;
import net.sytador.qlibrary.web.QooWebviewClient;
import net.sytador.qlibrary.web.QooWebviewController;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.web.WebviewHoler;

public abstract class WebLogoutHelper {

    private QooWebviewController mWebController;
    /**
     * Set by onReceivedError and cleared at the start of each logout call. While it is true, a
     * finished page does not clear login data.
     */
    private boolean logOutFail = false;

    public WebLogoutHelper(final Context con, final Dialog dialog) {

        // Construction off the main looper throws at once, before any WebView controller is
        // created.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("LogoutHelper must work on main Thread!");
        }

        // 로그아웃 페이지 callback 위함.
        mWebController = new QooWebviewController(con);
        // The load info, custom user agent and clients are all set before any URL is loaded, so
        // the logout request carries these headers.
        mWebController.setWebLoadInfoData(getWebHeaderInfoData(con));
        mWebController.setWebChromeClient(new QooWebChromeClient(con));
        mWebController.setCustomUserAgent(QsmUtils.getCustomUserAgent(con));
        mWebController.setWebViewClient(new QooWebviewClient(con, QsmApplication.sAppResInfo) {
            @Override
            public void _onPageStarted(WebView view, String url, Bitmap favicon) {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void _onPageFinished(WebView view, String url) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // onPageFinished can still fire after onReceivedError. The flag stops local state
                // from being cleared when the server logout failed. It is reset before each new
                // logout load through this helper.
                if (!logOutFail) {
                    iniLoginData(con);
                }
            }

            @Override
            public void _shouldOverrideUrlLoading(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                logOutFail = true;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The report uses the WebView's own context, not the context passed to the
                // constructor.
                WebErrorReporter.report(view.getContext(), errorCode, description, failingUrl);
            }
        });
    }

    public void logout() {
        String url = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Logout.aspx";
        logOutFail = false;
        // resumeTimers acts on all WebViews in the process, so it also restarts timers that were
        // paused elsewhere.
        mWebController.getWebView().resumeTimers();
        mWebController.loadUrl(url);
    }

	public void logoutWithoutAlert() {
        String url = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Logout.aspx";
        // The base URL has no query of its own, so the noalert flag is appended with "?".
        url += "?noalert=Y";
        logOutFail = false;
        mWebController.getWebView().resumeTimers();
        mWebController.loadUrl(url);
    }

	protected abstract void logOutFinished();

	/**
	 * Static and shared with other callers: it sets the JaehuId and the language code, plus three
	 * custom headers built from the location, the network state and the stored gender.
	 */
	public static QooWebLoadInfoData getWebHeaderInfoData(Context con) {
        QooWebLoadInfoData webInfo = new QooWebLoadInfoData();
        webInfo.setJaehuId(QsmApplication.sAppResInfo.getJaehuId());
        webInfo.setLangCode(QsmUtils.getLangCode());

        Map<String, String> headerInfo = new HashMap<>();
        headerInfo.put("Sytador-Location-Info", QsmUtils.getLocationInfo(con));
        headerInfo.put("Sytador-Network-State", QsmUtils.getNetworkState(con));
        headerInfo.put("Sytador-Gender", QsmPrefLogin.getInstance(con).getGenderValue());

        webInfo.setHeaderInfo(headerInfo);
        return webInfo;
    }

    /**
     * Runs in order: it clears the login preferences, all cookies and the cached main data. It
     * then destroys this helper's WebView and rebuilds the shared controller with the application
     * context. logOutFinished runs last, after the web side has been torn down.
     */
    private void iniLoginData(Context con) {
        QsmPrefLogin.getInstance(con).resetLoginState();
        CookieManager.getInstance().removeAllCookies(null);
        MainDataRequester.getsInstance().clearData();

        mWebController.destroyWebview();
        WebviewHoler.initWebController(QsmApplication.sAppContext);

        logOutFinished();
    }
}
