/*
 * Wraps a single WebView, either created from a Context or supplied by the caller, and configures
 * it once in the constructor. The setup covers touch focus, JavaScript and popup windows, zoom,
 * storage, scrollbars and cookies. Callers attach clients and JavaScript interfaces through this
 * class and load pages with loadUrl, which needs setWebLoadInfoData first because the stored
 * headers go with every request. destroyWebview destroys the view and nulls the field; many
 * methods check for that and do nothing, and getWebView then returns null. Script helpers post
 * their work to a Handler instead of running it directly.
 */
package net.sytador.qlibrary.web;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

import net.sytador.qlibrary.Log.Logger;

public class QooWebviewController {
    /**
     * Log tag for messages from the script helpers.
     */
    private final String FILTER = "QooWebviewController Return Bridge";
    private boolean sIsShowLogCat = false;
    private Logger mLogger = Logger.getInstance();

    private WebView mWebView;
    /**
     * The user agent from before the first custom suffix. It is kept so that each new suffix is
     * added to this original rather than to an earlier suffix.
     */
    private String mOriginUserAgentString;
    /**
     * Stays null until setWebLoadInfoData receives a non-null value; loadUrl requires it.
     */
    private QooWebLoadInfoData loadInfo;

    public QooWebviewController(Context con) {
        mWebView = new WebView(con);
        initializeWebView();
    }


    public QooWebviewController(WebView con) {
        mWebView = con;
        initializeWebView();
    }

    /**
     * A null argument is ignored and the previous data is kept.
     */
    public void setWebLoadInfoData(QooWebLoadInfoData data) {
        if (data != null) {
            loadInfo = data;
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }


    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void addJavascriptInterface(Object obj, String Name) {
        mWebView.addJavascriptInterface(obj, Name);
    }

    /**
     * URL을 Webview로 로드 합니다.<br>
     * setWebLoadInfoData로 셋팅한 HeaderInfo를 함께 전달합니다. <br>
     * <br>
     * - webURL : empty String을 허용하지 않습니다.<br>
     */
    public void loadUrl(String webURL) {
        if (TextUtils.isEmpty(webURL)) {
            return;
        }

        // The empty check runs first, so an empty URL returns quietly even when no load info is
        // set.
        Objects.requireNonNull(loadInfo, "Must set web load info data before call this method.");

        String anChor = null;
        String opt = "";
        if (webURL.contains("#")) {
            anChor = webURL.substring(webURL.indexOf("#"));
            webURL = webURL.substring(0, webURL.indexOf("#"));
        }

        if (!TextUtils.isEmpty(anChor)) {
            opt += anChor;
        }

        mWebView.loadUrl(webURL + opt, loadInfo.getHeaderInfo());
    }


    public void postUrl(String url, byte[] postData) {
        if (mWebView != null) {
            mWebView.postUrl(url, postData);
        }
    }

    /**
     * Webview를 설정하는 메소드<br>
     * <br>
     */
    private void initializeWebView() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                // Returning false lets the WebView still process the touch after focus is
                // requested.
                return false;
            }
        });

        // webview 객체설정
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows supported, window.open calls are routed to the WebChromeClient's
        // onCreateWindow.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.setHorizontalFadingEdgeEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT > 11) {
            // The pinch zoom from the line above stays enabled, but the on-screen zoom buttons are
            // hidden.
            mWebView.getSettings().setDisplayZoomControls(false);
        }
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        // A fixed 100 percent text zoom stops the system font scale from resizing page text.
        mWebView.getSettings().setTextZoom(100);
        mWebView.setBackgroundColor(Color.WHITE);

        // 웹뷰 보안문제 허용.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // getWebView returns the mWebView just assigned by the constructor. Third-party
            // cookies are allowed for this view only.
            cookieManager.setAcceptThirdPartyCookies(getWebView(), true);
        }
    }

    public void setWebContentsDebuggingEnabled(boolean isDebuggable) {
        // This is a static WebView setting, so it affects every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(isDebuggable);
    }

    /**
     * 유저 에이전트에 유저에이전트 값을 추가해주는 메소드<br>
     * <br>
     */
    public void setCustomUserAgent(String customUserAgentString) {
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            // With original UA "Base", setting "A" gives "Base A", and then setting "B" gives
            // "Base B". Setting "A" again while the agent already contains it changes nothing.
            if (settings != null && !settings.getUserAgentString().contains(customUserAgentString)) {
                if (TextUtils.isEmpty(mOriginUserAgentString)) {
                    mOriginUserAgentString = settings.getUserAgentString();
                }
                settings.setUserAgentString(new StringBuffer(mOriginUserAgentString).append(" ").append(customUserAgentString).toString());
            }
        }
    }

    public void destroyWebview() {
        if (mWebView != null) {
            // mWebview 자식객체 지우기.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }

            mWebView.setFocusable(true);
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();

            // Nulling the field turns later calls on the null-checking methods into no-ops.
            mWebView = null;
        }
    }

    public void stopLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    public boolean canGoBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        } else {
            return false;
        }
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public boolean canGoForward() {
        if (mWebView != null) {
            return mWebView.canGoForward();
        } else {
            return false;
        }
    }

    public void goForward() {
        if (mWebView != null) {
            mWebView.goForward();
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void scrollToTop() {
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
        }
    }

    public void clearHistory() {
        if (mWebView != null) {
            mWebView.clearHistory();
        }
    }

    public void loadWhitePage() {
        if (mWebView != null) {
            // Loads an empty HTML document to blank out the page.
            mWebView.loadData("", "text/html; charset=UTF-8", null);
        }
    }

    public String getWebviewUrl() {
        if (mWebView != null) {
            return mWebView.getUrl();
        }
        // Returns "" after destroyWebview.
        return "";
    }

    public void setWebViewLayoutParams(ViewGroup.LayoutParams params) {
        if (mWebView != null) {
            mWebView.setLayoutParams(params);
        }
    }

    /**
     * 모바일웹에 반환값을 전송하는 함수<br>
     * <br>
     * - excuteJS : 반환 데이터 및 브리지 Method<br>
     *
     * @deprecated
     */
    @Deprecated
    public void executeJavascriptFunction(String executeJs) {

        mLogger.log(false, sIsShowLogCat, Log.INFO, FILTER, FILTER, "executeJavascriptFunction( " + executeJs + " )");

        // 예외처리
        if (TextUtils.isEmpty(executeJs)) {
            return;
        }

        // 네이티브의 특정 조건으로 모바일웹이 이전 페이지로 돌아가야 하는 경우.
        if (executeJs.equals("javascript:history.go(-1)")) {
            mWebView.goBack();
        } else {
            // webview 객체 e널처리.
            if (mWebView != null) {
                mWebView.loadUrl(executeJs);
            }
        }
    }

    /**
     * 모바일웹에 반환값을 전송하는 함수<br>
     * <br>
     * <br>
     * 이때 사용할 수 있는 JS값은 <br>
     * - String, (Double, Integer, Long, Float), Boolean<br>
     * - String의 앞 뒤에 싱글쿼터(')를 붙여준다는 것만 주의하면 됩니다. <br>
     * 파라미터로 값 전달시 Double, Integer, Long, Float은 수신하지 못할 수도 있습니다.<br>
     *
     * @deprecated
     */
    @Deprecated
    public void excuteJavascriptForReturnValue(int functionID, final String jsScript, String bridgeName, String methodName) {
        // With functionID 3, jsScript "'a'", bridgeName "app" and methodName "ret", this builds
        // "javascript: var resultForApp = 'a'; app.ret(3,resultForApp);".
        final String excuteJS = String.format("javascript: var resultForApp = %s; %s.%s(%s,resultForApp);", jsScript, bridgeName, methodName, String.valueOf(functionID));
        // A Handler made with no arguments posts to the calling thread's looper, so the load runs
        // later on that thread.
        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(excuteJS);
                }
            }
        });
    }

    public WebView getWebView() {
        if (mWebView != null) {
            return mWebView;
        }

        return null;
    }

    public void webViewEvaluateJavascript(final String js, final ValueCallback<String> resultCallback) {
        // The evaluation is posted to the main looper because evaluateJavascript must run on the
        // UI thread. resultCallback receives the script's result.
        new Handler(Looper.getMainLooper()).post(() -> {
                    if (mWebView != null) {
                        mWebView.evaluateJavascript(js, resultCallback);
                    }
                }
        );
    }
}
