/*
 * Hosts web content in a fragment by building a QooWebviewController around a given WebView and
 * routing page traffic through it. setWebView must run first: it creates the controller, sets
 * multi-window support by host package, installs a web client that forwards page events to the
 * abstract UI hooks, and registers the command bridge and the return-value bridge. Later calls
 * mostly forward to the controller, and most of them do nothing while it is null.
 * executeWebFunction and the return bridge share mWebFunctionCallback to carry a script's result
 * back on old WebViews. The many listener methods are empty defaults, so a bridge call has no
 * effect unless a subclass overrides it.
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

import androidx.fragment.app.Fragment;

import net.sytador.qlibrary.ContentsAppResource;

public abstract class QooWebBaseFragment extends Fragment implements QooJsBridgeExcListener, QooWebClientListener, QooJsReturnBridgeListener {

    /**
     * Null until setWebView runs. The webview* helpers check it and skip, but
     * setWebviewLayoutParam, executeJavascriptFunction and excuteJavascriptForReturnValue call it
     * directly, so they need setWebView to have run first.
     */
    private QooWebviewController mWebController;

    /**
     * Starts null, while mCurrentListViewType starts empty. Both are only stored and returned
     * here, and initJsExecuteFunctions resets neither.
     */
    private String mReviewCurrentListViewType;
    private String mCurrentListViewType = "";

    /**
     * Scripts run by the button handlers below. Empty means the button does nothing, because
     * executeJavascriptFunction skips empty text.
     */
    private String mExecuteFunctionJsForRight = "";
    private String mExecuteFunctionJsForLeft  = "";
    private String mExecuteFunctionJsForRightCartSelect = "";
    private String mExecuteFunctionJsForRightListChange = "";

    /**
     * Single slot for the pending callback on the pre-KitKat path. A second call before the first
     * result arrives overwrites it, so only the newest caller gets a value. It is cleared once a
     * value is delivered.
     */
    private ValueCallback<String> mWebFunctionCallback;


    /**
     * getActivity() is used at once, so the fragment must be attached to an activity when this
     * runs.
     */
    protected void setWebView(WebView webview, QooWebLoadInfoData webLoadInfoData, ContentsAppResource contentsAppResource) {
        mWebController = new QooWebviewController(webview);
        mWebController.setWebLoadInfoData(webLoadInfoData);

        // Only a host package whose name contains this text lets the page open new windows,
        // including from script without a user gesture. Every other package gets both settings
        // off.
        if (getActivity().getPackageName().contains("net.sytador.shopping4pad")) {
            mWebController.getWebView().getSettings().setSupportMultipleWindows(true);
            mWebController.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        } else {
            mWebController.getWebView().getSettings().setSupportMultipleWindows(false);
            mWebController.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }

        // The anonymous client forwards only three events to the abstract hooks. Other client
        // events reach this fragment through the listener set next.
        QooWebviewClient qooWebviewClient = new QooWebviewClient(getActivity(), contentsAppResource) {

            @Override
            public void _shouldOverrideUrlLoading(WebView view, String url) {
                QooWebBaseFragment.this.shouldOverrideUrlLoadingForUi(view, url);
            }

            @Override
            public void _onPageStarted(WebView view, String url, Bitmap favicon) {
                QooWebBaseFragment.this.onPageStartedForUi(view, url, favicon);
            }

            @Override
            public void _onPageFinished(WebView view, String url) {
                QooWebBaseFragment.this.onPageFinishedForUi(view, url);
            }
        };
        qooWebviewClient.setOnWebClientListener(this);

        mWebController.setWebViewClient(qooWebviewClient);

        // Page commands on the "sytador" bridge go to this fragment through its listener methods,
        // which are empty by default.
        QooJsBridge bridge = new QooJsBridge();
        bridge.setExecuteListener(this);

        QooJsReturnBridge bridgeReturn = new QooJsReturnBridge() {

            // The annotation exposes this method to page script. The WebView calls it on its own
            // bridge thread, so the callback runs on that thread and not on the UI thread.
            @JavascriptInterface
            @Override
            public void returnResult(int from, String result) {
                // 50: result of a function run through executeWebFunction on old WebViews
                if (from == 50) {
                    // If no callback is pending, the result is dropped. Clearing the slot after
                    // delivery means each callback fires at most once.
                    if (mWebFunctionCallback != null) {
                        mWebFunctionCallback.onReceiveValue(result);
                        mWebFunctionCallback = null;
                    }
                } else {
                    // Every other code goes to the base bridge's handling, for example results
                    // from executeJavascriptForReturnValue.
                    super.returnResult(from, result);
                }
            }
        };

        bridgeReturn.setExecuteListener(this);

        // These names are what page scripts call. "sytador_return" must match the name built into
        // executeWebFunction and the return helpers below.
        mWebController.addJavascriptInterface(bridge, "sytador");
        mWebController.addJavascriptInterface(bridgeReturn, "sytador_return");
    }

    abstract protected void shouldOverrideUrlLoadingForUi(WebView view, String url);

    abstract protected void onPageStartedForUi(WebView view, String url, Bitmap favicon);

    abstract protected void onPageFinishedForUi(WebView view, String url);


    /**
     * If called before setWebView, this is silently ignored, as are the next three setters.
     */
    protected void setWebChromeClient(WebChromeClient webChromeClient) {
        if (mWebController != null)
            mWebController.setWebChromeClient(webChromeClient);
    }

    protected void setWebViewClient(WebViewClient webViewClient) {
        if (mWebController != null)
            mWebController.setWebViewClient(webViewClient);
    }

    protected void addJavascriptInterface(Object object, String name) {
        if (mWebController != null)
            mWebController.addJavascriptInterface(object, name);
    }

    protected void setCustomUserAgent(String userAgent) {
        if (mWebController != null)
            mWebController.setCustomUserAgent(userAgent);
    }

    /**
     * Stores the script that onClickRightButton runs; the two setters after it do the same for the
     * left and cart-select scripts.
     */
    protected void setExecuteFunctionJsForRight(String javascript) {
        this.mExecuteFunctionJsForRight = javascript;
    }

    protected void setExecuteFunctionJsForLeft(String javascript) {
        this.mExecuteFunctionJsForLeft = javascript;
    }

    protected void setExecuteFunctionJsForRightCartSelect(String javascript) {
        this.mExecuteFunctionJsForRightCartSelect = javascript;
    }

    protected String getReviewCurrentListViewType() {
        return mReviewCurrentListViewType;
    }

    protected void setReviewCurrentListViewType(String mReviewCurrentListViewType) {
        this.mReviewCurrentListViewType = mReviewCurrentListViewType;
    }

    protected String getCurrentListViewType() {
        return mCurrentListViewType;
    }

    protected void setCurrentListViewType(String mCurrentListViewType) {
        this.mCurrentListViewType = mCurrentListViewType;
    }

    protected String getExecuteFunctionJsForRightListChange() {
        return mExecuteFunctionJsForRightListChange;
    }

    protected void setExecuteFunctionJsForRightListChange(String executeFunctionJsForRightListChange) {
        mExecuteFunctionJsForRightListChange = executeFunctionJsForRightListChange;
    }

    /**
     * No null check, so this must follow setWebView.
     */
    protected void setWebviewLayoutParam(ViewGroup.LayoutParams layoutParams) {
        mWebController.setWebViewLayoutParams(layoutParams);
    }

    /**
     * Clears all four button scripts, so each button does nothing until a new script is set. The
     * list view types are left as they are.
     */
    protected void initJsExecuteFunctions() {
        mExecuteFunctionJsForLeft = "";
        mExecuteFunctionJsForRight = "";
        mExecuteFunctionJsForRightListChange = "";
        mExecuteFunctionJsForRightCartSelect = "";
    }

    /**
     * 웹 컨텐츠를 실행하기위한 함수
     *
     * @param javascriptFunction
     * @param valueCallback      javascriptFunction의 return값을 전달받을 callback
     */
    public void executeWebFunction(String javascriptFunction, ValueCallback<String> valueCallback) {
        // When there is no controller or no function text, the method returns without calling
        // valueCallback, so the caller gets no value at all.
        if (mWebController == null || TextUtils.isEmpty(javascriptFunction))
            return;

        // From KitKat on, the WebView returns the value itself. Older versions have no such call,
        // so the function is wrapped in a script that sends its result back through the
        // "sytador_return" bridge with code 50.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebController.webViewEvaluateJavascript(javascriptFunction, valueCallback);
        } else {
            // A null valueCallback leaves any earlier pending callback in place, and that callback
            // may then receive this call's result.
            if (valueCallback != null)
                mWebFunctionCallback = valueCallback;

            // With javascriptFunction "getCount()", param becomes "try {  var resultForApp =
            // getCount(); sytador_return.returnResult(50,resultForApp); } catch(ex) {};". If the
            // script throws, the catch swallows it, returnResult is never called, and the stored
            // callback stays pending.
            String format = "try {  " +
                    "var resultForApp = %s; " +
                    "%s.returnResult(%s,resultForApp); " +
                    "} catch(ex) {};";

            // Pass 50 as text so it matches the code that returnResult checks for.
            String param = String.format(format,
                    javascriptFunction,
                    "sytador_return",
                    String.valueOf(50));
            // The "javascript:" prefix makes the controller run the text as script in the current
            // page and not load it as an address.
            mWebController.executeJavascriptFunction("javascript:" + param);
        }
    }

    protected void setWebViewDebugingEnabled(boolean enabled) {
        if (mWebController != null) {
            mWebController.setWebContentsDebuggingEnabled(enabled);
        }
    }

    /**
     * This method and those after it up to requestStoreReview are empty listener defaults, so the
     * matching bridge call does nothing unless a subclass overrides it.
     */
    @Override
    public void canOpenScanner(String javascriptFunctionName) {
    }

    @Override
    public void speechToText(String javascriptFunctionName) {
    }

    @Override
    public void scanCreditCardInfo(String javascriptFunctionName) {
    }

    @Override
    public void openQsquareItem(String tabType, String userType, String postUrl, String myItemUrl, String callback, String folder, String basePath, String width, String height) {

    }

    @Override
    public void openQsquareMultiItem(String selectedItemList) {
    }

    @Override
    public void onJavascriptError(final String msg) {
    }

    @Override
    public void changeWebSettingsForKcp(boolean isKcp) {
    }

    @Override
    public void addFoodBasketCnt(int cnt) {
    }

    @Override
    public void resetFoodBasketCnt(int cnt) {
    }

    @Override
    public void addFavoriteSpecialList(String sid) {
    }

    @Override
    public void removeFavoriteSpecialList(String sid) {
    }

    @Override
    public void requestStoreReview() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void webviewMoveToScrollTop() {
        if (mWebController != null)
            mWebController.scrollToTop();
    }

    /**
     * Reports false when there is no controller, the same as a WebView with no history.
     * webviewCanGoForward works the same way.
     */
    protected boolean webviewCanGoBack() {
        if (mWebController != null)
            return mWebController.canGoBack();

        return false;
    }

    protected void webviewGoBack() {
        if (mWebController != null)
            mWebController.goBack();
    }

    protected boolean webviewCanGoForward() {
        if (mWebController != null)
            return mWebController.canGoForward();

        return false;
    }

    protected void webviewGoForward() {
        if (mWebController != null)
            mWebController.goForward();
    }

    protected void webviewReload() {
        if (mWebController != null) {
            mWebController.reload();
        }
    }

    protected void webviewLoadUrl(String url) {
        if (mWebController != null) {
            mWebController.loadUrl(url);
        }
    }

    protected void webviewPostUrl(String url, byte[] postData) {
        if (mWebController != null) {
            mWebController.postUrl(url, postData);
        }
    }

    protected void webviewStopLoading() {
        if (mWebController != null) {
            mWebController.stopLoading();
        }
    }

    protected void webviewClearHistory() {
        if (mWebController != null) {
            mWebController.clearHistory();
        }
    }

    protected void webviewLoadWhitePage() {
        if (mWebController != null) {
            mWebController.loadWhitePage();
        }
    }

    /**
     * History is cleared before the load starts, so the back list no longer holds the pages seen
     * earlier.
     */
    protected void webviewLoadUrlWithClearHistory(String url) {
        if (mWebController != null) {
            mWebController.clearHistory();
            mWebController.loadUrl(url);
        }
    }

    protected String webviewGetUrl() {
        if (mWebController != null) {
            return mWebController.getWebviewUrl();
        }
        // Returns an empty string when there is no controller, so callers never get null here,
        // whatever the controller returns.
        return "";
    }

    protected void onClickMiniShopTitle() {
        // The script checks that the page defines the function before calling it, and
        // onClickRightSeeTodayButton uses the same pattern.
        executeJavascriptFunction("javascript:if (goSellerCoupon) goSellerCoupon();");
    }

    /**
     * With the default empty script nothing runs, because executeJavascriptFunction skips empty
     * text.
     */
    protected void onClickRightButton() {
        executeJavascriptFunction(mExecuteFunctionJsForRight);
    }

    protected void onClickRightCartSelectButton() {
        executeJavascriptFunction(mExecuteFunctionJsForRightCartSelect);
    }

    protected void onClickRightSeeTodayButton() {
        executeJavascriptFunction("javascript:if (BtnTodayViewOpen) BtnTodayViewOpen();");
    }

    protected void sendFacebookLoginInfoToWeb(String userId, String email, String name, String gender, String busUids) {
        // Every value is escaped before it goes inside a single-quoted literal. A null value still
        // turns into the text null, so the page gets 'null' as a string.
        executeJavascriptFunction("javascript:if (window.openPopupFBMemberProc) openPopupFBMemberProc('" + escapeJsString(userId) + "','" + escapeJsString(email) + "','" + escapeJsString(name) + "','" + escapeJsString(gender) + "','" + escapeJsString(busUids) + "')");
    }

    public void sendAlipayResult(String result, String resultMsg, String url) {
        // result must be non-null, because equals is called on it. For example, "9000" with url ""
        // sends the values to the page, "6001" with a non-empty url also sends them, and "6001"
        // with url "" closes the window instead.
        if (result.equals("9000") || !TextUtils.isEmpty(url))
            executeJavascriptFunction("javascript: if(recvResultFromAlipay) recvResultFromAlipay('" + escapeJsString(result) + "','" + escapeJsString(resultMsg) + "','" + escapeJsString(url) + "')");
        else
            executeJavascriptFunction("javascript:self.close();");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // A null value stays null; the caller's string concatenation then writes it as the text
        // null.
        if (value == null)
            return null;
        // Backslashes must be doubled first. Otherwise the backslashes added for quotes and line
        // breaks would be doubled too. For example, a'b becomes a\'b, and a\'b becomes a\\\'b.
        // U+2028 and U+2029 are escaped because JavaScript string literals have treated them as
        // line terminators.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Empty or null text is skipped without touching the controller. Any other text needs
     * setWebView to have run first.
     */
    public void executeJavascriptFunction(String javascript) {
        if (!TextUtils.isEmpty(javascript)) {
            mWebController.executeJavascriptFunction(javascript);
        }
    }

    /**
     * Results come back through the "sytador_return" bridge. returnFrom tells callers apart in
     * returnResult and returnResultForBool.
     */
    protected void executeJavascriptForReturnValue(int returnFrom, String javascript) {
        excuteJavascriptForReturnValue(returnFrom, javascript, "sytador_return", "returnResult");
    }

    /**
     * Same as executeJavascriptForReturnValue, except the result goes to returnResultForBool and
     * not to returnResult.
     */
    protected void executeJavascriptForReturnBool(int returnFrom, String javascript) {
        excuteJavascriptForReturnValue(returnFrom, javascript, "sytador_return", "returnResultForBool");
    }

    /**
     * Forwards the bridge object and method names unchanged, so bridgeName must match a name given
     * to addJavascriptInterface, such as "sytador_return".
     */
    protected void excuteJavascriptForReturnValue(int returnFrom, String javascript, String bridgeName, String bridgeFunction) {
        mWebController.excuteJavascriptForReturnValue(returnFrom, javascript, bridgeName, bridgeFunction);
    }

    /**
     * Returns null by default. Every bridge method after it, down to checkEnableSamsungPay, has an
     * empty body.
     */
    @Override
    public String getIframeId() {
        return null;
    }

    @Override
    public void logout() {
    }

    @Override
    public void resetLogin() {
    }

    @Override
    public void close() {
    }

    @Override
    public void setNavigationType(String headerType) {

    }

    @Override
    public void setSelectedInventoryOption(String jsonIndex) {

    }

    @Override
    public void showOrderButton(final String showOrderButtonString, String wishYN) {
    }

    @Override
    public void openOptionView() {
    }

    @Override
    public void closeOptionView() {
    }

    @Override
    public void getLocation() {
    }

    @Override
    public void getLocationWithCallback(String callback) {
    }

    @Override
    public void setLocationRequestSettings(String priority, String interval, String displacement) {
    }

    @Override
    public void shareImageFile(String json) {
    }

    @Override
    public void requestSamsungInAppPay(String orderInfo) {
    }

    @Override
    public void initiateSamsungPassAuthService(String orderInfo) {
    }

    @Override
    public void saveBiometricsDataForLogin(String callback, String saveValue, String dspText) {
    }

    @Override
    public void getBiometricsDataForLogin(String callback) {
    }

    @Override
    public void requestBiometricsLogin(String callback, String custNo) {
    }

    @Override
    public void deleteBiometricsDataForLogin(String callback, String encCustNo) {
    }

    /**
     * Empty default, so a page asking to turn the back button on or off changes nothing here.
     */
    @Override
    public void setEnableBackButton(final boolean isEnable) {

    }

    @Override
    public void setAppHeaderToolbarHidden(String isHidden) {

    }

    @Override
    public void saveImageFile(String json) {
    }

    @Override
    public void startPDFFileViewer(String url) {
    }

    @Override
    public void changeMyLanguage(String language) {
    }

    @Override
    public void changeSvcNationSetting(String svcNationSetting) {
    }

    @Override
    public void vibrateDevice(int count) {
    }

    @Override
    public void openBrandClub(String jsonData) {
    }

    @Override
    public void initBrandTitle(String jsonData) {
    }

    @Override
    public void initQspecialTitle(String jsonData) {
    }

    @Override
    public void loginWithApp(String redirectUrl) {
    }

    @Override
    public void notifyTodaysViewDataChanged() {
    }

    /**
     * Empty default, like the other listener methods that follow.
     */
    @Override
    public void setLocalPushMessage(String options) {

    }

    @Override
    public void setWebHistoryBackFunction(String functionString) {

    }

    @Override
    public void openTab(String url, String name) {

    }

    @Override
    public void openPopup(String url, String name, String option) {

    }

    @Override
    public void showQsquareMngButton(boolean isShow) {

    }

    @Override
    public void goodsInfoResult(String jsonData) {

    }

    @Override
    public void showTodaysButton(boolean visible, int location) {

    }

    @Override
    public void addWishItemList(String jsonData) {

    }

    /**
     * These overloads of addWishItemList, and removeWishItemList, are all empty, whatever form the
     * page uses.
     */
    @Override
    public void addWishItemList(String strGdNo, String auctionNo) {

    }

    @Override
    public void removeWishItemList(String strGdNo, String auctionNo) {

    }

    @Override
    public void addWishItemList(String strGdNo, String strNo, String strImageUrl, String strLinkUrl) {

    }

    @Override
    public void sendPurchaseConversionForGoogleAds(String conversion) {

    }

    @Override
    public void sendPurchaseRemarketingForGoogleAds(String actionType, String category) {

    }

    @Override
    public void sendCriteoProductInfo(String id, double price) {

    }

    @Override
    public void sendCriteoTransactionInfo(String id, String json) {

    }

    /**
     * Methods that take a function or callback name never call it back by default, so a page
     * waiting on that callback gets no reply.
     */
    @Override
    public void isAppLogin(String functionName) {

    }

    @Override
    public void checkInstalledApps(String packageNames, String functionName) {

    }

    @Override
    public void setExtensionNumber(String extensionNumber) {

    }

    @Override
    public void getHtml(String html) {

    }

    @Override
    public void openDeliveryConfirmPage(String jsonData) {

    }

    @Override
    public void loginWithWeixin(String callback) {

    }

    @Override
    public void isWXAppInstalled(String callback) {

    }

    @Override
    public void requestWxPay(String data) {

    }

    @Override
    public void requestNETSPayInApp(String payload) {

    }

    @Override
    public void openSellerShopPage(String shopInfo) {

    }

    @Override
    public void mobilePrint(String jsonListData) {

    }

    @Override
    public void openQCoinWalletSettingPage(String identifier, String url) {

    }

    /**
     * The biometric and password methods that follow are empty too, so none of them store, load or
     * delete anything here.
     */
    @Override
    public void checkEnableSamsungPass(String functionName) {

    }

    @Override
    public void existsQCoinPassword(String identifier, String functionName){

    }

    @Override
    public void saveBiometricInfo(String setting, String key, String password, String functionName) {

    }

    @Override
    public void loadQCoinPassword(String identifier, String functionName) {

    }

    @Override
    public void requestBiometricAuth(String key, String functionName) {

    }

    @Override
    public void getBiometricAuthConfig(String key, String functionName) {

    }

    @Override
    public void getBiometricTotalConfig(String json) {

    }

    @Override
    public void deleteBiometricConfig(String key, String functionName){

    }

    @Override
    public void saveQCoinPassword(String identifier, String key, String functionName) {

    }

    @Override
    public void saveAuthInfoWithoutBiometric(String key, String data, String functionName) {

    }

    @Override
    public void getAuthInfoWithoutBiometric(String key, String functionName) {

    }

    @Override
    public void deleteAuthInfoWithoutBiometric(String key, String functionName) {

    }

    @Override
    public void getTotalAuthConfig(String callback) {

    }

    /**
     * Last empty default. Like checkEnableSamsungPass, it calls no page function unless a subclass
     * overrides it.
     */
    @Override
    public void checkEnableSamsungPay(String functionName) {
    }
}
