/*
 * Hosts one WebView behind a controller and makes it a native endpoint for page scripts: init
 * builds a web view client and two script bridges, and points all of their callbacks back at this
 * object. Navigation events reach the three abstract methods at the end. When override loading is
 * switched off, links go to pushPage instead of loading in place. Script results come back through
 * evaluateJavascript, which maps a null reply to an empty string. The JSON variant also unwraps a
 * JSON string. The listener methods have empty defaults, so a subclass overrides only the calls it
 * handles.
 */
package net.sytador.qlibrary.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.sytador.qlibrary.ContentsAppResource;
import net.sytador.qlibrary.utils.DevLog;

public abstract class QooWebBaseObject implements QooWebClientListener, QooJsBridgeExcListener,
        QooJsReturnBridgeListener {

    /**
     * Read only through getContext, which init uses once to build the web view client.
     */
    private Context mContext;
    /**
     * Every constructor assigns this before init runs, and every public helper below forwards to
     * it.
     */
    private QooWebviewController mWebController;
    /**
     * Starts true, so navigation goes to the client's own handling until
     * setOverrideUrlLoadingAllow(false) is called. The client reads it on each navigation, so a
     * change applies to the next link without rebuilding anything.
     */
    private boolean mOverrideUrlLoadingAllow = true;

    /**
     * Wraps a WebView the caller already has. mContext must be assigned before init, because init
     * builds the client from getContext().
     */
    public QooWebBaseObject(Context con, WebView webView, QooWebLoadInfoData webLoadInfoData, ContentsAppResource contentsAppResource) {
        mContext = con;
        mWebController = new QooWebviewController(webView);

        init(webLoadInfoData, contentsAppResource);
    }

    /**
     * Same setup, but the controller is built from the context instead of an existing view;
     * getWebView returns whatever view the controller holds.
     */
    public QooWebBaseObject(Context con, QooWebLoadInfoData webLoadInfoData, ContentsAppResource contentsAppResource) {
        mContext = con;
        mWebController = new QooWebviewController(con);

        init(webLoadInfoData, contentsAppResource);
    }

    /**
     * Passes the URL straight to the controller. Script interfaces added in init are visible to
     * the page from this load onward.
     */
    public void webViewLoadUrl(String url) {
        if (mWebController != null) {
            mWebController.loadUrl(url);
        }
    }

    public void destroyWebView() {
        if (mWebController != null) {
            mWebController.destroyWebview();
        }
    }

    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * The reply is filtered before it reaches the caller. Text equal to null in any letter case
     * becomes an empty string, so "NULL" arrives as "", while "0" or "\"x\"" pass through
     * unchanged. If returnCallBack is null, the script is still handed to the controller and the
     * reply is dropped.
     */
    public void evaluateJavascript(String script, ValueCallback<String> returnCallBack) {
        if (mWebController != null) {
            mWebController.webViewEvaluateJavascript(script, value -> {
                if (returnCallBack != null) {
                    if ("null".equalsIgnoreCase(value)) {
                        returnCallBack.onReceiveValue("");
                    } else {
                        returnCallBack.onReceiveValue(value);
                    }
                }
            });
        }
    }

    /**
     * Goes through the overload above, so a null reply has already become "" by the time the
     * isEmpty check runs. A quoted reply such as "\"abc\"" parses to a JSON string primitive, and
     * getAsString yields abc. A number reply such as 42 yields "42". An object or array reply
     * makes Gson's getAsString throw, and the catch keeps the raw text. The whole call does
     * nothing if the controller is missing.
     */
    public void evaluateJavascriptForJsonSerialize(String script, ValueCallback<String> returnCallBack) {
        if (mWebController != null) {
            evaluateJavascript(script, value -> {
                // Falls back to the raw value if it cannot be parsed as a JSON string
                String returnValue = value;

                if ("null".equalsIgnoreCase(value) || TextUtils.isEmpty(value)) {
                    returnValue = "";
                } else {
                    try {
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(value);
                        returnValue = element.getAsString();

                    } catch (Exception e) {
                        // Parse failures are logged and swallowed, so the caller still gets a
                        // value (the unparsed text) instead of an exception inside the script
                        // callback.
                        e.printStackTrace();
                        DevLog.devLog(script + " -> " + value);
                    }
                }

                // Checked here, not up front, so the script runs and any parse error is logged
                // even when nobody wants the result.
                if (returnCallBack != null) {
                    returnCallBack.onReceiveValue(returnValue);
                }
            });
        }
    }

    /**
     * Returns null only when there is no controller. Otherwise it returns whatever view the
     * controller reports.
     */
    public WebView getWebView() {
        if (mWebController != null) {
            return mWebController.getWebView();
        }
        return null;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Takes effect at the next navigation the client intercepts. Passing false routes links to
     * pushPage and stops the WebView from loading them itself.
     */
    public void setOverrideUrlLoadingAllow(boolean b) {
        mOverrideUrlLoadingAllow = b;
    }

    /**
     * Order matters: the load info goes to the controller first, then the client is installed,
     * then the bridges are registered. The registered names reach pages from the next load onward.
     */
    private void init(QooWebLoadInfoData webLoadInfoData, ContentsAppResource contentsAppResource) {
        mWebController.setWebLoadInfoData(webLoadInfoData);

        // The anonymous subclass closes over this object, so it sees later changes to
        // mOverrideUrlLoadingAllow and reaches the abstract hooks through QooWebBaseObject.this.
        QooWebviewClient qooWebviewClient = new QooWebviewClient(getContext(), contentsAppResource) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled, so the page stays put and
                // only pushPage sees the URL. With the flag true, the decision and any call to
                // _shouldOverrideUrlLoading are left to the base client.
                if (!mOverrideUrlLoadingAllow) {
                    QooWebBaseObject.this.pushPage(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            // The underscore methods are the client's forwarding hooks; each one relays to the
            // abstract method of the same name below, passing the arguments unchanged.
            @Override
            public void _shouldOverrideUrlLoading(WebView view, String url) {
                QooWebBaseObject.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void _onPageStarted(WebView view, String url, Bitmap favicon) {
                QooWebBaseObject.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void _onPageFinished(WebView view, String url) {
                QooWebBaseObject.this.onPageFinished(view, url);
            }
        };
        // Registers this object for the client's other listener callbacks, such as
        // onReceivedError, whose default here does nothing.
        qooWebviewClient.setOnWebClientListener(this);
        mWebController.setWebViewClient(qooWebviewClient);

        // Both bridges get this object as their executor, so a call from page script lands on one
        // of the listener methods in this class or an override of it.
        QooJsBridge qooJsBridge = new QooJsBridge();
        qooJsBridge.setExecuteListener(this);

        QooJsReturnBridge qooJsReturnBridge = new QooJsReturnBridge();
        qooJsReturnBridge.setExecuteListener(this);

        // These names become global objects in page JavaScript, for example window.sytador and
        // window.sytador_return. Renaming either one breaks every page script that calls it.
        // WebView exposes added interfaces only from the next page load onward.
        mWebController.addJavascriptInterface(qooJsBridge, "sytador");
        mWebController.addJavascriptInterface(qooJsReturnBridge, "sytador_return");
    }

    /**
     * The user agent, like the chrome client below, is forwarded as is; nothing here stores it, so
     * reapplying after a controller change is up to the caller.
     */
    public void setCustomUserAgent(String userAgent) {
        if (mWebController != null) {
            mWebController.setCustomUserAgent(userAgent);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (mWebController != null) {
            mWebController.setWebChromeClient(client);
        }
    }

    /**
     * Lets a subclass expose extra objects beside the two registered in init, under names of its
     * choosing.
     */
    public void addJavascriptInterface(Object object, String name) {
        if (mWebController != null) {
            mWebController.addJavascriptInterface(object, name);
        }
    }

    public void reloadWebView() {
        if (mWebController != null) {
            mWebController.reload();
        }
    }

    /**
     * From here on, each listener method has an empty default. A bridge call with no subclass
     * override returns without doing anything, and the page gets no reply.
     */
    @Override
    public void syncTodaysView(String iframeId) {
    }

    @Override
    public void shareSns(String url, String text, String snsType) {
    }

    @Override
    public void shareLink(String msg, String link) {
    }

    @Override
    public void setLocationRequestSettings(String priority, String fastesInterval, String displacement) {
    }

    @Override
    public void addWishItemList(String goodsNo, String shopNo) {
    }

    @Override
    public void removeWishItemList(String goodsNo, String shopNo) {
    }

    @Override
    public void close() {
    }

    @Override
    public void closeAndAction(String url) {
    }

    /**
     * Without an override, this check reports false on every call.
     */
    @Override
    public boolean checkInstallQtalk() {
        return false;
    }

    @Override
    public void startMarketBrowser(String packageName) {
    }

    @Override
    public void startWebBrowser(String url) {
    }

    @Override
    public void startDeepLinkUrl(String url, String packageName) {
    }

    @Override
    public void startWebBrowserWithLogin(String url) {
    }

    @Override
    public void setAppHeaderToolbarHidden(String isHidden) {
    }

    @Override
    public void showShareDialog(String url, String subject, String chooserTitle) {
    }

    @Override
    public void goodsDetailWebUrl(String url, boolean isRefresh) {
    }

    @Override
    public void setNavigationType(String type) {
    }

    @Override
    public void openTab(String description, String itemSearchKeyword) {
    }

    @Override
    public void moveTab(int tabIndex, String landingPage) {
    }

    /**
     * Receives each URL intercepted while override loading is off. This default discards it, so a
     * subclass that turns override loading off and keeps this default leaves those links doing
     * nothing.
     */
    @Override
    public void pushPage(String url) {
    }

    @Override
    public void goHome() {
    }

    /**
     * The authentication and credential callbacks that follow are all empty here; any storage or
     * prompting exists only in a subclass override.
     */
    @Override
    public void saveBiometricInfo(String biometricEncData, String encKey, String biometricSignature, String usernameOrType) {
    }

    @Override
    public void deleteBiometricConfig(String encCustNo, String biometricSignature) {
    }

    @Override
    public void getBiometricAuthConfig(String saveScheme, String custNo) {
    }

    @Override
    public void getTotalAuthConfig(String encCustNo) {
    }

    @Override
    public void requestBiometricAuth(String saveScheme, String custNo) {
    }

    @Override
    public void requestBiometricsLogin(String sellerNo, String encCustNo) {
    }

    @Override
    public void saveBiometricsDataForLogin(String sellerNo, String encCustNo, String biometricSignature) {
    }

    @Override
    public void getBiometricsDataForLogin(String sellerNo) {
    }

    @Override
    public void deleteBiometricsDataForLogin(String callback, String encCustNo) {
    }

    @Override
    public void saveAuthInfoWithoutBiometric(String encCustNo, String saveValue, String deleteValue) {
    }

    @Override
    public void deleteAuthInfoWithoutBiometric(String encCustNo, String deleteValue) {
    }

    @Override
    public void getAuthInfoWithoutBiometric(String scheme, String deleteValue) {
    }

    @Override
    public void initiateSamsungPassAuthService(String serviceId) {
    }

    @Override
    public void checkInstalledApps(String schemes, String callbackKey) {
    }

    @Override
    public void readyDocument() {
    }

    @Override
    public void isGoodsDetailsWebView(boolean isThis) {
    }

    @Override
    public void getHtml(String html) {
    }

    @Override
    public void goodsInfoResult(String goodsInfoJSON) {
    }

    @Override
    public void closeEventPopupHour(int hour) {
    }

    @Override
    public void setDoNotShowAgainEventPopupHour(int hour) {
    }

    @Override
    public void showPremiumReviewImages(String images, String index) {
    }

    @Override
    public void openPopup(String url, String convert, String width) {
    }

    @Override
    public void openPopupWebView(String url, String convert, String width) {
    }

    @Override
    public void openerControl(String functionScript, String clickID) {
    }

    @Override
    public void showTitle(boolean isShow) {
    }

    @Override
    public void updateGenderInfoForMember(String customerNo) {
    }

    @Override
    public void syncFollowTweet() {
    }

    @Override
    public void vibrateDevice(int millis) {
    }

    /**
     * Overloads are separate methods. Overriding one startImageSearch, initTitle,
     * uploadReviewImage or saveLoginKeyValue variant leaves the others as no-ops.
     */
    @Override
    public void startImageSearch(String url, String name, String code, String customperiod, String tracking) {
    }

    @Override
    public void startImageSearch(String url, String name, String code, String customperiod, String tracking, String sparam) {
    }

    @Override
    public void canOpenScanner(String callback) {
    }

    @Override
    public void speechToText(String callback) {
    }

    @Override
    public void scanCreditCardInfo(String callback) {
    }

    @Override
    public void facebookLogin() {
    }

    @Override
    public void googleLogin() {
    }

    @Override
    public void onRegisterComplete(String json) {
    }

    @Override
    public void onSignInComplete(String json) {
    }

    @Override
    public void loginWithApp(String forwardingURL) {
    }

    @Override
    public void signOut() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void isLoginWebView(boolean isLoginLabel) {
    }

    @Override
    public void showSelectAllButton(boolean isShown, String callbackFunction) {
    }

    @Override
    public void setSelectedOption(int tableLevel, String source, boolean isNeedAutomatically) {
    }

    @Override
    public void showQsquareMngButton(boolean isShown) {
    }

    /**
     * All nine values arrive as strings from page script; none is parsed or checked in this class.
     */
    @Override
    public void openQsquareItem(String tabThemeCode, String tabListCountGubun, String clickCode, String type, String p_unit, String p_commission, String qstyleThemeInfo, String qstyleThumnail, String themeCode) {
    }

    @Override
    public void closeOptionView() {
    }

    @Override
    public void setSelectedInventoryOption(String source) {
    }

    @Override
    public void hideOptionView() {
    }

    @Override
    public void showOptionView() {
    }

    @Override
    public void openOptionView() {
    }

    @Override
    public void showListViewChangeButton(boolean isShow) {
    }

    @Override
    public void setListViewChangeButton(String eventKey, String eventValue) {
    }

    @Override
    public void showReviewListChangeButton(boolean isShow) {
    }

    @Override
    public void setReviewListChangeButton(String eventKey, String eventValue) {
    }

    @Override
    public void updateUserAdultInfo(String data) {
    }

    @Override
    public void showLeftButton(boolean isShow) {
    }

    @Override
    public void initLeftButton(String path, String name) {
    }

    @Override
    public void showRightButton(boolean isShow) {
    }

    @Override
    public void initRightButton(String type, String function) {
    }

    @Override
    public void initTitle(String title) {
    }

    @Override
    public void initTitle(String title, float fontSize, boolean isBold) {
    }

    @Override
    public void initTitle(String title, boolean isBold) {
    }

    @Override
    public void initBrandTitle(String json) {
    }

    @Override
    public void initQspecialTitle(String json) {
    }

    @Override
    public void autoCompleteSearchKeyword(boolean isShow) {
    }

    @Override
    public void setIsLogin(boolean isLogin) {
    }

    @Override
    public void showTodaysViewList() {
    }

    @Override
    public void hideTodaysViewList() {
    }

    /**
     * Without an override, an empty string is returned rather than null.
     */
    @Override
    public String getIframeId() {
        return "";
    }

    @Override
    public void sendEQS(String eqsIdx) {
    }

    @Override
    public void executeScan() {
    }

    @Override
    public void print(String data) {
    }

    @Override
    public void mobilePrint(String data) {
    }

    @Override
    public void requestSamsungInAppPay(String data) {
    }

    @Override
    public void startPDFFileViewer(String data) {
    }

    @Override
    public void requestWxPay(String data) {
    }

    @Override
    public void closePopupWebView() {
    }

    /**
     * The two result callbacks carry a numeric key and a value. Both are dropped here, so a
     * subclass must override them to match results to whatever was waiting on that key.
     */
    @Override
    public void returnResultForBool(int returnKey, boolean isResult) {
    }

    @Override
    public void returnResult(int returnKey, String result) {
    }

    @Override
    public void showTopButton(boolean isShow) {
    }

    @Override
    public void openDeliveryConfirmPage(String data) {
    }

    @Override
    public void openAllImageViews(String data) {
    }

    @Override
    public void openSellerShopPage(String sellerNo) {
    }

    @Override
    public void goPlayStoreDetail(String appPackageName) {
    }

    @Override
    public void goPlayStoreSearch(String keyword) {
    }

    @Override
    public void showOrderButton(String hasOption, String orderType) {
    }

    @Override
    public void openBrandClub(String brandCode) {
    }

    @Override
    public void uploadReviewImage(String cameraURI, String albumURI, String urlInfo) {
    }

    @Override
    public void uploadCropImage(String cameraURI, String albumURI, String rotate) {
    }

    @Override
    public void uploadReviewImage(String cameraURI, String albumURI, String g_no, String urlInfo) {
    }

    @Override
    public void uploadCropImage(String cameraURI, String albumURI, String g_no, String urlInfo) {
    }

    @Override
    public void uploadReviewImage(String cameraURI, String albumURI, String g_no, int type, String urlInfo) {
    }

    @Override
    public void uploadCropImage(String cameraURI, String albumURI, String g_no, int type, String urlInfo) {
    }

    @Override
    public void uploadReviewImage() {
    }

    @Override
    public void uploadCropImage() {
    }

    @Override
    public void setLocalPushMessage(String data) {
    }

    @Override
    public void loginWithQoo10App() {
    }

    @Override
    public void getLocation() {
    }

    @Override
    public void getLocationWithCallback(String funcName) {
    }

    @Override
    public void shareImageFile(String data) {
    }

    @Override
    public void saveImageFile(String data) {
    }

    @Override
    public void isStyleHomeDetailsWebView(boolean isStyleHome) {
    }

    @Override
    public void changeCurrency(String sellerCode) {
    }

    @Override
    public void addTodaysViewSpecial(String mySpecialCode) {
    }

    @Override
    public void addFavoriteSpecialList(String mySpecialCode) {
    }

    @Override
    public void setCurrentAffiliatecode(String affiliateCode) {
    }

    @Override
    public void setOpenAffiliateCode(String affiliateCode) {
    }

    @Override
    public void setOpenAffiliateCode(String affiliateCode, String afterURL) {
    }

    /**
     * Three overloads of addWishItemList exist (two strings, four strings, one string), and each
     * is a separate override point.
     */
    @Override
    public void addWishItemList(String goodsCode, String shopNo, String url, String message) {
    }

    @Override
    public void addWishItemList(String wishData) {
    }

    @Override
    public void notifyLoginDataChanged() {
    }

    @Override
    public void notifyTodaysViewDataChanged() {
    }

    @Override
    public void addCartCnt(int cartCount) {
    }

    @Override
    public void resetCartCnt(int cartCount) {
    }

    @Override
    public void syncMultiOption() {
    }

    @Override
    public void loginWithWeixin(String url) {
    }

    @Override
    public void isWXAppInstalled(String callback) {
    }

    @Override
    public void sendProductInfoToAlipay(String outTradeNo, String subject, String total_fee, String total_quantity, String product_id, String sync_url) {
    }

    @Override
    public void applySetting(String menu, String top, String add, String api) {
    }

    @Override
    public void changeMyLanguage(String sellerCode) {
    }

    @Override
    public void sendproductionInfoToLinePay(String callback) {
    }

    @Override
    public void moveQStyleThemeSlot(String themeNo) {
    }

    @Override
    public void changeGender(String gender) {
    }

    @Override
    public void requestNETSPayInApp(String data) {
    }

    /**
     * The three saveLoginKeyValue overloads add the keep-login flag and then auto-login data; each
     * defaults to nothing.
     */
    @Override
    public void saveLoginKeyValue(String loginData) {
    }

    @Override
    public void saveLoginKeyValue(String loginData, boolean isKeepLogin) {
    }

    @Override
    public void saveLoginKeyValue(String loginData, boolean isKeepLogin, String autoLoginData) {
    }

    @Override
    public void showTodaysButton(boolean isShow) {
    }

    @Override
    public void showTodaysButton(boolean isShow, int size) {
    }

    @Override
    public void showTodayDealsButton(boolean isShow) {
    }

    @Override
    public void showTimeSaleButton(boolean isShow) {
    }

    @Override
    public void syncTodaysViewGoodsList(String todaysGoods) {
    }

    @Override
    public void clearContents() {
    }

    @Override
    public void clearSearchKeyword() {
    }

    /**
     * The callback argument is ignored here, so no script is run in reply unless a subclass calls
     * evaluateJavascript itself.
     */
    @Override
    public void isAppLogin(String callback) {

    }

    @Override
    public void onJavascriptError(String msg) {
    }

    @Override
    public void showSelectNationDialog() {
    }

    @Override
    public void changeSvcNationSetting(String svcNationCode) {
    }

    @Override
    public void resetLogin() {
    }

    @Override
    public void resetFoodBasketCnt(int count) {
    }

    @Override
    public void addFoodBasketCnt(int count) {
    }

    @Override
    public void copyClipboard(String text) {
    }

    @Override
    public void setEnableBackButton(boolean isEnable) {
    }

    @Override
    public void setEnablePageScroll(String isEnable) {
    }

    @Override
    public void setIsAbleRefresh(boolean isAble) {
    }

    @Override
    public void setAbleSwipeRefresh(boolean isAble) {
    }

    @Override
    public void showScrollTopButton(boolean visible) {
    }

    @Override
    public void execApp(String url) {
    }

    @Override
    public void setExtensionNumber(String data) {
    }

    @Override
    public void procOpenerFunc(String type, String ecNo, String price, String packageNm, String mallCode) {
    }

    /**
     * Both password callbacks take a script function name first, and this default never calls it
     * back.
     */
    @Override
    public void loadQCoinPassword(String callbackFuncName, String encCustNo) {
    }

    @Override
    public void existsQCoinPassword(String callbackFuncName, String encCustNo) {
    }

    @Override
    public void saveQCoinPassword(String encPassword, String deleteNum, String encCustNo) {

    }

    @Override
    public void openEticketDetail(String ctrNo) {

    }

    @Override
    public void openEticketList() {

    }

    @Override
    public void isGoodsUrl(boolean isGoodsUrl) {

    }

    @Override
    public void keepWebViewTimer() {

    }

    @Override
    public void openQCoinWalletSettingPage(String menuId, String url) {

    }

    @Override
    public void initFellowingYN(String yn) {

    }

    @Override
    public void initCharityBadgeYN(String yn) {

    }

    @Override
    public void initLiveTalkType(String type) {

    }

    @Override
    public void changeUserAgent(String append_UA, String notSameSellerURLs, String notSameSellerReplaceURL) {

    }

    @Override
    public void setWebHistoryBackFunction(String jsFunc) {

    }

    @Override
    public void changeWebSettingsForKcp(boolean forceCacheMode) {

    }

    @Override
    public void checkEnableSamsungPay(String functionName) {

    }

    @Override
    public void getBiometricTotalConfig(String functionName) {

    }

    @Override
    public void checkEnableSamsungPass(String functionName) {

    }

    @Override
    public void excuteRedeemNFC() {

    }

    @Override
    public void sendRedeemResultByNFC(String isSuccess, String desc, String balance) {

    }

    @Override
    public void getInventoryInfo(String functionName) {

    }

    @Override
    public void showAppSetting() {

    }

    /**
     * The return code and both strings are discarded by default.
     */
    @Override
    public void appPayResult(int returnCode, String approvalNumber, String JWTMessage) {

    }

    @Override
    public void openQsquareMultiItem(String params) {

    }

    @Override
    public void sendCriteoProductInfo(String productId, double totalPrice) {

    }

    @Override
    public void sendCriteoTransactionInfo(String overlap, String productInfos) {

    }

    @Override
    public void requestStoreReview() {

    }

    @Override
    public void sendPurchaseInfoToTune(String purchaseDataJson) {

    }

    @Override
    public void sendPurchaseRemarketingForGoogleAds(String totalValue, String productList) {

    }

    @Override
    public void sendPurchaseConversionForGoogleAds(String negotiateTerm) {

    }

    /**
     * The callback function name is not invoked here, as with the other callback-taking stubs.
     */
    @Override
    public void pageFinishedLogOut(String callBackFuntion) {

    }

    @Override
    public void removeFavoriteSpecialList(String mySpecialCode) {

    }

    /**
     * The web view client calls this on this object because init registered it as the client's
     * listener. The default ignores the error, so the failing URL is not reported anywhere without
     * an override.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * Reached through the client's _shouldOverrideUrlLoading hook. Subclasses must implement all
     * three hooks; an empty body is enough to ignore the event.
     */
    public abstract void shouldOverrideUrlLoading(WebView view, String url);

    /**
     * Called through _onPageStarted with the view, URL and favicon exactly as the client received
     * them.
     */
    public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * Called through _onPageFinished. It is the place for work that needs a finished page, such as
     * running scripts with evaluateJavascript.
     */
    public abstract void onPageFinished(WebView view, String url);
}
