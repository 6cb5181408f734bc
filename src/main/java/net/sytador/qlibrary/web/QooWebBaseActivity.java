/*
 * A base activity that runs a WebView through a controller and passes page events, URL overrides
 * and JavaScript bridge calls back to subclasses. setWebView must run first. It creates the
 * controller, installs a client that forwards page events to the abstract UI hooks, and registers
 * two JavaScript interface objects: one for commands and one for returned values. Most wrapper
 * methods check the controller for null first, so calls made before setWebView are dropped.
 * Scripts run on the UI thread, and their results are turned into plain strings or booleans. Below
 * KitKat, executeWebFunction instead injects a script that reports back through the return bridge
 * into a single shared pending callback.
 */
package net.sytador.qlibrary.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.sytador.qlibrary.ContentsAppResource;

/**
 * Implements three listener interfaces so that the web client and both bridges call back into this
 * same activity instance; the listener methods at the end are empty defaults for subclasses to
 * override.
 */
public abstract class QooWebBaseActivity extends AppCompatActivity implements QooJsBridgeExcListener, QooWebClientListener, QooJsReturnBridgeListener {
    /**
     * Null until setWebView runs; the null checks throughout the class test this field.
     */
    private QooWebviewController mWebController;
    /**
     * Holds at most one pending result for the pre-KitKat path of executeWebFunction; a second
     * request made before the first result arrives replaces it, and it is cleared once delivered.
     */
    private ValueCallback<String> mWebFunctionCallback;

    /**
     * Either a script or a URL, chosen by onClickRightButton; starting empty means the right
     * button does nothing until a subclass sets it.
     */
    private String mExecuteFunctionJsForRight = "";
    private String mExecuteFunctionJsForLeft = "";
    private String mExecuteFunctionJsForRightCartSelect = "";
    private String mExecuteFunctionJsForRightListChange = "";

    /**
     * Starts as an empty string, while the review variant below starts as null until set.
     */
    private String mCurrentListViewType = "";
    private String mReviewCurrentListViewType;

    /**
     * Called by onClickRightButton when the stored right-button value starts with "http".
     */
    protected abstract void startWebActivity(String callUrl);

    /**
     * Called from the anonymous client created in setWebView, so subclasses see page events
     * without writing their own client.
     */
    protected abstract void onPageStartedForUi(WebView webView, String url, Bitmap favicon);

    protected abstract void onPageFinishedForUi(WebView webView, String url);

    protected abstract void shouldOverrideUrlLoadingForUi(WebView webView, String callUrl);

    /**
     * WebView 설정
     *
     * @param webview
     * @param webTab
     * @param contentsAppResource
     */
    protected void setWebView(WebView webview, QooWebLoadInfoData webTab, ContentsAppResource contentsAppResource) {
        // Each call builds a new controller around the given WebView; the remaining steps
        // configure that WebView through it.
        mWebController = new QooWebviewController(webview);
        // AndroidPad 앱에서만 SupportMultipleWindows 허용
        if (getApplicationContext().getPackageName().contains("net.sytador.shopping4pad")) {
            mWebController.getWebView().getSettings().setSupportMultipleWindows(true);
            mWebController.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        } else {
            mWebController.getWebView().getSettings().setSupportMultipleWindows(false);
            mWebController.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
        mWebController.setWebLoadInfoData(webTab);
        // The anonymous subclass maps the client's three underscore hooks to the abstract UI
        // methods of this activity.
        QooWebviewClient webClient = new QooWebviewClient(getApplicationContext(), contentsAppResource) {
            @Override
            public void _shouldOverrideUrlLoading(WebView view, String url) {
                shouldOverrideUrlLoadingForUi(view, url);
            }

            @Override
            public void _onPageStarted(WebView view, String url, Bitmap favicon) {
                onPageStartedForUi(view, url, favicon);
            }

            @Override
            public void _onPageFinished(WebView view, String url) {
                onPageFinishedForUi(view, url);
            }
        };
        webClient.setOnWebClientListener(this);
        mWebController.setWebViewClient(webClient);

        //jsBridge 등록
        QooJsBridge jsBridge = new QooJsBridge();
        jsBridge.setExecuteListener(this);

        //Return브릿지
        QooJsReturnBridge jsReturnBridge = new QooJsReturnBridge() {
            // Methods marked @JavascriptInterface are called by WebView on a background thread, so
            // the stored callback runs off the UI thread.
            @JavascriptInterface
            @Override
            public void returnResult(int functionID, String result) {
                // 50 is the ID that the fallback script in executeWebFunction writes into its
                // returnResult call; every other ID goes to the base bridge's handling.
                if (functionID == 50) {
                    if (mWebFunctionCallback != null) {
                        mWebFunctionCallback.onReceiveValue(result);
                        // Clearing the callback after one delivery means a later ID-50 result with
                        // no new request is ignored.
                        mWebFunctionCallback = null;
                    }
                } else {
                    super.returnResult(functionID, result);
                }
            }
        };
        jsReturnBridge.setExecuteListener(this);

        // Registered under "sytador", so page scripts reach the command bridge as window.sytador.
        mWebController.addJavascriptInterface(jsBridge, "sytador");
        // The fallback script in executeWebFunction calls this object by the name "sytador_return",
        // so renaming it breaks that path.
        mWebController.addJavascriptInterface(jsReturnBridge, "sytador_return");
    }

    /**
     * This and the following wrappers do nothing before setWebView has created the controller.
     */
    protected void setWebChromeClient(WebChromeClient webChromeClient) {
        if (mWebController != null)
            mWebController.setWebChromeClient(webChromeClient);
    }

    protected void setWebViewClient(WebViewClient webViewClient) {
        if (mWebController != null)
            mWebController.setWebViewClient(webViewClient);
    }

    protected void addJavascriptInterface(Object entity, String name) {
        if (mWebController != null)
            mWebController.addJavascriptInterface(entity, name);
    }

    protected void setCustomUserAgent(String customUserAgent) {
        if (mWebController != null)
            mWebController.setCustomUserAgent(customUserAgent);
    }

    protected void setWebViewDebugingEnabled(boolean enabled) {
        if (mWebController != null)
            mWebController.setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * jsFunctionName is any JavaScript expression, such as "getCount()". With no controller or an
     * empty expression the method returns and the callback is never called.
     */
    public void executeWebFunction(String jsFunctionName, ValueCallback<String> resultCallback) {
        if (mWebController == null || TextUtils.isEmpty(jsFunctionName)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above the callback gets the WebView's raw result text, without the
            // "null"-to-empty conversion that evaluateJavascript(script, callback) applies.
            mWebController.webViewEvaluateJavascript(jsFunctionName, resultCallback);
        } else {
            // A null callback leaves any earlier pending callback in place, so that one can still
            // receive this call's result.
            if (resultCallback != null) {
                mWebFunctionCallback = resultCallback;
            }
            // Example: for "getCount()" the script becomes "try {  var resultForApp = getCount();
            // sytador_return.returnResult(50,resultForApp); } catch(ex) {};". The empty catch means
            // a throwing function never reaches returnResult, so the stored callback never fires.
            String executeFunction = String.format("try {  var resultForApp = %s; %s.returnResult(%s,resultForApp); } catch(ex) {};", jsFunctionName, "sytador_return", String.valueOf(50));
            // The "javascript:" prefix lets the controller run the script as a URL load, which is
            // the only way this older path runs it.
            executeFunction = "javascript:" + executeFunction;
            mWebController.executeJavascriptFunction(executeFunction);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own destroy logic runs.
        if (mWebController != null)
            mWebController.destroyWebview();
        super.onDestroy();
    }

    /*
     * WebView Function
     */

    protected void webviewMoveToScrollTop() {
        if (mWebController != null)
            mWebController.scrollToTop();
    }

    protected boolean webviewCanGoForward() {
        return mWebController != null && mWebController.canGoForward();
    }

    protected void webviewGoForward() {
        if (mWebController != null)
            mWebController.goForward();
    }

    protected boolean webviewCanGoBack() {
        return mWebController != null && mWebController.canGoBack();
    }

    protected void webviewGoBack() {
        if (mWebController != null)
            mWebController.goBack();
    }

    protected void webviewReload() {
        if (mWebController != null)
            mWebController.reload();
    }

    protected void webviewLoadUrl(String url) {
        if (mWebController != null)
            mWebController.loadUrl(url);
    }

    protected void webviewPostUrl(String url, byte[] postData) {
        if (mWebController != null)
            mWebController.postUrl(url, postData);
    }

    protected void webviewStopLoading() {
        if (mWebController != null)
            mWebController.stopLoading();
    }

    protected void webviewClearHistory() {
        if (mWebController != null)
            mWebController.clearHistory();
    }

    protected void webviewLoadWhitePage() {
        if (mWebController != null) {
            mWebController.loadWhitePage();
        }
    }

    /**
     * History is cleared before the load is started, all under one null check.
     */
    protected void webviewLoadUrlWithClearHistory(String url) {
        if (mWebController != null) {
            mWebController.clearHistory();
            mWebController.loadUrl(url);
        }
    }

    protected String webviewGetUrl() {
        // Returns an empty string rather than null when there is no controller, so callers can use
        // string methods on it directly.
        return mWebController != null ? mWebController.getWebviewUrl() : "";
    }

    protected WebView getWebView() {
        // Unlike webviewGetUrl, this returns null before setWebView, so callers must check it.
        return mWebController != null ? mWebController.getWebView() : null;
    }

    /*
     * 클릭이벤트 JavaScript 정의
     */

    // 미니샵 아이콘 클릭 이벤트
    protected void onClickMiniShopTitle() {
        // The typeof check runs goSellerCoupon only when the page defines it as a function.
        evaluateJavascript("javascript:if(typeof(window['goSellerCoupon'])=='function') {goSellerCoupon()};");
    }

    // 라이브톡 버튼 클릭 이벤트
    protected void onClickLiveTalkButton() {
        evaluateJavascript("javascript:if (goLiveTalk) goLiveTalk();");
    }

    // 카테고리 버튼 클릭 이벤트
    protected void onClickCategoryButton() {
        evaluateJavascript("javascript:if (showCategoryList) showCategoryList();");
    }

    // 팔로우 버튼 클릭 이벤트
    protected void onClickJoinFellowButton() {
        evaluateJavascript("javascript:if (goMinishopFollow) goMinishopFollow();");
    }

    // 언팔로우 버튼 클릭 이벤트
    protected void onClickUnfollowButton() {
        // Checking window.goMinishopUnfollow tests a property of window, so the call runs only
        // when the page has defined that name.
        evaluateJavascript("javascript:if (window.goMinishopUnfollow) goMinishopUnfollow();");
    }

    // 오른쪽 옵션버튼
    protected void onClickRightButton() {
        // An empty value does nothing. A value starting with "http" opens a new web activity.
        // Anything else, for example "javascript:openMenu()", runs as a script in the current
        // page.
        if (!TextUtils.isEmpty(mExecuteFunctionJsForRight)) {
            if (mExecuteFunctionJsForRight.startsWith("http")) {
                // execute function JS가 http로 시작할 경우 URL로 보고 startWebActivity 호출
                startWebActivity(mExecuteFunctionJsForRight);
            } else {
                evaluateJavascript(mExecuteFunctionJsForRight);
            }
        }
    }

    // 오른쪽 카트 선택 버튼
    protected void onClickRightCartSelectButton() {
        // There is no empty check here; after initJsExecuteFunctions an empty script is sent to
        // evaluateJavascript.
        evaluateJavascript(mExecuteFunctionJsForRightCartSelect);
    }

    // todaySee 보기 클릭
    protected void onClickRightSeeTodayButton() {
        evaluateJavascript("javascript:if (BtnTodayViewOpen) BtnTodayViewOpen();");
    }

    /*
     * WebView Event부분
     */

    @Override
    public void getHtml(String html) {
    }

    // 작은따옴표 문자열 리터럴 안에 넣을 수 있도록 이스케이프한다.
    private static String escapeJsString(String value) {
        // Backslashes are doubled first; if quotes were escaped first, the backslashes added for
        // them would be doubled again. Example: it's becomes it\'s. A null value becomes the text
        // null inside the quotes.
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public void sendAlipayResult(String resultStatus, String memo, String result) {
        // Status "9000", or any non-empty result, sends all three values to the page's
        // recvResultFromAlipay when it exists; otherwise the page is asked to close its window.
        // resultStatus is dereferenced before the empty check.
        if (resultStatus.equals("9000") || !TextUtils.isEmpty(result)) {
            evaluateJavascript("javascript: if(recvResultFromAlipay) recvResultFromAlipay('" + escapeJsString(resultStatus) + "','" + escapeJsString(memo) + "','" + escapeJsString(result) + "')");
        } else {
            evaluateJavascript("javascript:self.close();");
        }
    }

    protected void sendFacebookLoginInfoToWeb(String userId, String userEmail, String userName, String userGender, String busUids, String token) {
        // Passes six escaped values, in order: id, email, name, gender, busUids, token.
        evaluateJavascript("javascript:if (window.openPopupFBMemberProc) openPopupFBMemberProc('" + escapeJsString(userId) + "','" + escapeJsString(userEmail) + "','" + escapeJsString(userName) + "','" + escapeJsString(userGender) + "','" + escapeJsString(busUids) + "','" + escapeJsString(token) + "')");
    }

    protected void sendGoogleLoginInfoToWeb(String userId, String userEmail, String userName, String userGender, String busUids, String token) {
        // This script passes five escaped values, in the order id, email, name, gender, token.
        String script = String.format("javascript:if(window.openPopupGoogleMemberProc) openPopupGoogleMemberProc('%s', '%s', '%s', '%s', '%s')", escapeJsString(userId), escapeJsString(userEmail), escapeJsString(userName), escapeJsString(userGender), escapeJsString(token));
        evaluateJavascript(script);
    }

    //Javascript 함수 처리
    @Deprecated
    public void executeJavascriptFunction(final String functionName) {
        // Runs the string unchanged on the UI thread; the controller is checked when the runnable
        // runs, not when it is posted.
        if (TextUtils.isEmpty(functionName)) return;

        runOnUiThread(() -> {
            if (mWebController != null) {
                mWebController.executeJavascriptFunction(functionName);
            }
        });
    }


    /**
     *스크립트 수행
     * 자바스크립트 리턴값이 필요없을 경우 사용한다.
     *
     * @param script 자바스크립트
     */
    public void evaluateJavascript(String script) {
        // The two-argument overload also uses runOnUiThread, which runs at once when already on
        // the UI thread, so the script still runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * 스크립트 수행
     * 자바스크립트 리턴값을 전달받아 처리한다.
     *
     * @param script 자바스크립트
     */
    public void evaluateJavascript(final String script, final ValueCallback<String> callback) {
        // The controller is checked when this is called; a controller created afterwards will not
        // run this script.
        if (mWebController == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebController.webViewEvaluateJavascript(script, s -> {
                    if (callback != null) {
                        // WebView reports undefined or null results as the text "null", which is
                        // turned into an empty string here. A null callback just discards the
                        // result.
                        if ("null".equalsIgnoreCase(s)) {
                            callback.onReceiveValue("");
                        } else {
                            callback.onReceiveValue(s);
                        }
                    }
                });
            }
        });
    }

    /**
     * 스크립트 수행
     * 결과값을 json형태로 serialize하여 Bridge 콜백함수로 전달한다.
     *
     * @param funcId 콜백 ID
     * @param script 자바스크립트
     */
    public void evaluateJavascriptForReturnValue(int funcId, String script) {
        // The unwrapped string result is delivered to this activity's returnResult under the same
        // ID that the caller supplied.
        evaluateJavascriptForJsonSerialize(script, value -> returnResult(funcId, value));
    }

    /**
     * 스크립트 수행
     * 결과값을 boolean으로 변환하여 Bridge 콜백함수로 전달한다.
     *
     * @param funcId
     * @param script
     */
    public void evaluateJavascriptForReturnBool(int funcId, String script) {
        // Converts the result to a boolean and delivers it to returnResultForBool under the
        // caller's ID.
        evaluateJavascriptForReturnBool(script, value -> returnResultForBool(funcId, value));
    }

    /**
     * 스크립트 수행
     * 수행되는 script는 결과를 return하는 함수이외 return하는 함수를 기대하지 않는다.
     *
     * @param script json serialize 되어 결과를 리턴한다.
     */
    public void evaluateJavascriptForJsonSerialize(String script, ValueCallback<String> callback) {
        if (mWebController == null) {
            return;
        }
        evaluateJavascript(script, value -> {
            // Because the two-argument evaluateJavascript already turns "null" into "", the empty
            // check catches both cases here.
            if ("null".equalsIgnoreCase(value) || TextUtils.isEmpty(value)) {
                value = "";
            } else {
                try {
                    JsonParser jsonParser = new JsonParser();
                    // WebView returns results JSON-encoded. A string result such as "\"abc\""
                    // parses and unwraps to abc, and a number such as 3 gives "3". For an object,
                    // getAsString throws, and the raw JSON text is passed on unchanged.
                    JsonElement jsonElement = jsonParser.parse(value);
                    String jsonResult = jsonElement.getAsString();
                    value = jsonResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.onReceiveValue(value);
            }
        });
    }

    /**
     * 스크립트 수행
     * 수행되는 script는 결과를 return하는 함수이외 return하는 함수를 기대하지 않는다.
     *
     * @param script boolean값으로 리턴한다.
     */
    public void evaluateJavascriptForReturnBool(String script, ValueCallback<Boolean> callback) {
        if (mWebController == null) {
            return;
        }
        evaluateJavascript(script, value -> {
            if (callback != null) {
                // Only the text true, in any case, gives true. Results such as "false", "", "1" or
                // "null" all give false.
                callback.onReceiveValue("true".equalsIgnoreCase(value));
            }
        });
    }

    @Deprecated
    protected void excuteJavascriptForReturnValue(int functionID, String str, String bridgeName, String callbackName) {
        // Passes the call to the controller unchanged, with the bridge name and callback name
        // chosen by the caller.
        mWebController.excuteJavascriptForReturnValue(functionID, str, bridgeName, callbackName);
    }

    /**
     * getter/setter
     *
     * @param executeFunctionJsForRight
     */
    protected void setExecuteFunctionJsForRight(String executeFunctionJsForRight) {
        // Read by onClickRightButton each time it runs, so a new value applies from the next
        // click.
        mExecuteFunctionJsForRight = executeFunctionJsForRight;
    }

    protected void setExecuteFunctionJsForLeft(String executeFunctionJsForLeft) {
        mExecuteFunctionJsForLeft = executeFunctionJsForLeft;
    }

    protected void setExecuteFunctionJsForRightCartSelect(String executeFunctionJsForRightCartSelect) {
        mExecuteFunctionJsForRightCartSelect = executeFunctionJsForRightCartSelect;
    }

    /**
     * Null until setReviewCurrentListViewType is called, since the field has no initial value.
     */
    protected String getReviewCurrentListViewType() {
        return mReviewCurrentListViewType;
    }

    protected void setReviewCurrentListViewType(String currentListViewType) {
        mReviewCurrentListViewType = currentListViewType;
    }

    protected String getCurrentListViewType() {
        return mCurrentListViewType;
    }

    protected void setCurrentListViewType(String currentListViewType) {
        mCurrentListViewType = currentListViewType;
    }

    protected String getExecuteFunctionJsForRightListChange() {
        return mExecuteFunctionJsForRightListChange;
    }

    protected void setExecuteFunctionJsForRightListChange(String executeFunctionJsForRightListChange) {
        mExecuteFunctionJsForRightListChange = executeFunctionJsForRightListChange;
    }

    /**
     * Applies the layout parameters through the controller to the managed WebView.
     */
    protected void setWebviewLayoutParam(ViewGroup.LayoutParams params) {
        mWebController.setWebViewLayoutParams(params);
    }

    /**
     * 초기화
     * mExecuteFunctionJsForRight, mExecuteFunctionJsForLeft, mExecuteFunctionJsForRightListChange, mExecuteFunctionJsForRightCartSelect
     */
    protected void initJsExecuteFunctions() {
        // All four are reset to empty strings rather than null, so later empty checks and
        // startsWith calls on them keep working.
        mExecuteFunctionJsForLeft = "";
        mExecuteFunctionJsForRight = "";
        mExecuteFunctionJsForRightListChange = "";
        mExecuteFunctionJsForRightCartSelect = "";
    }

    /************************************************************************************************************/
    /*
     * QooJsBridgeExcListener
     */
    @Override
    public void setSelectedInventoryOption(String json) {
    }

    /**
     * These bridge callbacks are empty defaults; a page call reaches a subclass only when that
     * subclass overrides the matching method, and otherwise it does nothing.
     */
    @Override
    public void closeOptionView() {
    }

    @Override
    public void openOptionView() {
    }

    @Override
    public void initBrandTitle(String json) {
    }

    @Override
    public void shareImageFile(String json) {
    }

    @Override
    public void saveImageFile(String json) {
    }

    @Override
    public void setLocalPushMessage(String json) {
    }

    @Override
    public void vibrateDevice(int count) {
    }

    @Override
    public void loginWithApp(String executeUrl) {
    }

    @Override
    public void changeCurrency(String currencyCode) {
    }

    @Override
    public void loginWithWeixin(String callback) {
    }

    @Override
    public void isWXAppInstalled(String callback) {
    }

    @Override
    public void resetLogin() {
    }

    @Override
    public void openQsquareItem(String tabType, String userType, String postUrl, String myItemUrl, String callback, String folder,
                                String basePath, String width, String height) {
    }

    @Override
    public void openQsquareMultiItem(String json) {
    }

    @Override
    public void openBrandClub(String json) {
    }

    @Override
    public void mobilePrint(String jsonData) {
    }

    @Override
    public void checkInstalledApps(String json, String functionName) {
    }

    /******************************************************************************/
    @Override
    public void getBiometricAuthConfig(String key, String functionName) {
    }

    /**
     * The authentication callbacks below are also empty; each receives the name of a page
     * function, which an override can use to send its answer back to the page.
     */
    @Override
    public void saveBiometricInfo(String setting, String key, String value, String functionName) {
    }

    @Override
    public void deleteBiometricConfig(String key, String functionName) {
    }

    @Override
    public void requestBiometricAuth(String key, String functionName) {
    }

    @Override
    public void getBiometricTotalConfig(String json) {
    }

    @Override
    public void saveAuthInfoWithoutBiometric(String key, String data, String functionName) {
    }

    @Override
    public void deleteAuthInfoWithoutBiometric(String key, String functionName) {
    }

    @Override
    public void getAuthInfoWithoutBiometric(String key, String functionName) {
    }

    /**
     * Empty by default, so JavaScript errors reported through the bridge are dropped unless a
     * subclass overrides this.
     */
    @Override
    public void onJavascriptError(String log) {
    }

    @Override
    public void setAppHeaderToolbarHidden(String status) {

    }

    @Override
    public void setExtensionNumber(String extensionNumber) {

    }

    /**
     * Empty by default; the visibility flag and location value reach a subclass only when it
     * overrides this.
     */
    @Override
    public void showTodaysButton(boolean visible, int loc) {

    }
}
