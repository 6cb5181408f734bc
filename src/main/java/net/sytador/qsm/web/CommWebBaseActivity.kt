/*
 * Base activity for web screens that puts itself in the application-wide activity stack and keeps
 * a parent activity reference taken once at creation. The stack entry is added in onCreate,
 * removed and re-added in onNewIntent, and removed in onDestroy, so it follows this instance for
 * its whole life. The parent reference lets a subclass test for a parent and run JavaScript in the
 * parent's page. The many bridge overrides from QooWebBaseActivity get empty bodies here, except
 * getIframeId, which returns null, and checkInstallQtalk, which does a real installed-package
 * check. Subclasses override only the callbacks they need.
 */
package net.sytador.qsm.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import net.sytador.qlibrary.web.QooWebBaseActivity
import net.sytador.qsm.QsmApplication
import net.sytador.qsm.util.QsmUtils

open class CommWebBaseActivity : QooWebBaseActivity() {

    /**
     * Assigned only in onCreate and never refreshed, so a later onNewIntent leaves it pointing at
     * whatever was found at creation. Null makes existsParent() return false.
     */
    private var parentActivity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds this instance to the shared stack. The matching removal is in onDestroy, so the
        // entry lives exactly as long as the activity.
        QsmApplication.addActivityStack(this)
        // This read happens after the add above, so the lookup runs with this instance already on
        // the stack. The result is kept for the rest of this activity's life.
        parentActivity = QsmApplication.getParentActivity()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Removing before re-adding keeps a single entry for this instance and moves it to
        // wherever addActivityStack puts new entries. Adding alone could leave two entries for the
        // same activity.
        QsmApplication.removeActivityStack(this)
        QsmApplication.addActivityStack(this)
    }

    /**
     * Removes this instance's own entry from the stack, wherever it sits at destruction.
     */
    override fun onDestroy() {
        // The base class's teardown runs first, and the stack entry is dropped only after it.
        super.onDestroy()

        QsmApplication.removeActivityStack(this)
    }

    /**
     * True only when onCreate stored a non-null parent. It does not check whether that parent is a
     * CommWebBaseActivity or is still running.
     */
    protected fun existsParent(): Boolean {
        return parentActivity != null
    }

    /**
     * The parent must be non-null and must be a CommWebBaseActivity, or the cast throws before any
     * script runs. existsParent() only covers the null half of that requirement. The script string
     * is passed unchanged to the parent's evaluateJavascript.
     */
    protected fun executeJavascriptFunctionParent(js: String) {
        (parentActivity as CommWebBaseActivity).evaluateJavascript(js)
    }


    /**
     * From here to the end, bridge callbacks have empty bodies, so a call from the page does
     * nothing unless a subclass overrides it. The only exceptions are getIframeId and
     * checkInstallQtalk.
     */
    override fun appPayResult(resultCode: Int, transactionNo: String?, sign: String?) {
    }

    override fun applySetting(branchNo: String?, goodsNo: String?, tableNo: String?, themeCode: String?) {
    }

    override fun autoCompleteSearchKeyword(on: Boolean) {
    }

    override fun canOpenScanner(callbackFunc: String?) {
    }


    override fun changeGender(gender: String?) {
    }


    override fun changeMyLanguage(lang: String?) {
    }

    override fun changeUserAgent(goodsNo: String?, floorNo: String?, tableNo: String?) {
    }

    override fun changeWebSettingsForKcp(isKcpPage: Boolean) {
    }

    override fun clearContents() {
    }

    override fun clearSearchKeyword() {
    }

    override fun close() {
    }

    override fun closeAndAction(loadURL: String?) {

    }

    override fun closeEventPopupHour(hour: Int) {
    }

    override fun closePopupWebView() {
    }

    override fun copyClipboard(text: String?) {
    }

    override fun excuteRedeemNFC() {
    }

    override fun execApp(execScheme: String?) {
    }

    override fun executeScan() {
    }

    override fun existsQCoinPassword(identifier: String?, func_name: String?) {
    }

    override fun facebookLogin() {
    }

    /**
     * Always reports no iframe id, so any code in the base class that reads it gets null.
     */
    override fun getIframeId(): String? {
        return null
    }

    override fun getInventoryInfo(info: String?) {
    }

    override fun getLocation() {
    }

    /**
     * With an empty body, the JavaScript callback named by func is never invoked, so the page
     * waiting on it gets no reply from this class.
     */
    override fun getLocationWithCallback(func: String?) {
    }

    override fun getTotalAuthConfig(func: String?) {
    }


    override fun goHome() {
    }

    override fun goPlayStoreDetail(appPackageName: String?) {
    }

    override fun goPlayStoreSearch(searchKeyword: String?) {
    }

    override fun goodsDetailWebUrl(url: String?, isTargerSelf: Boolean) {
    }

    override fun goodsInfoResult(json: String?) {
    }

    override fun googleLogin() {
    }

    override fun hideOptionView() {
    }

    override fun hideTodaysViewList() {
    }

    override fun initCharityBadgeYN(visibleYN: String?) {
    }

    override fun initFellowingYN(isFellowingYN: String?) {
    }

    override fun initLeftButton(text: String?, executeFunction: String?) {
    }

    override fun initLiveTalkType(type: String?) {
    }

    override fun initQspecialTitle(json: String?) {
    }

    override fun initRightButton(text: String?, executeFunction: String?) {
    }

    /**
     * The three initTitle overloads are separate overrides. Overriding one in a subclass leaves
     * the other two as no-ops.
     */
    override fun initTitle(title: String?) {
    }

    override fun initTitle(title: String?, isCenterAlign: Boolean) {
    }

    override fun initTitle(title: String?, textSize: Float, isCenterAlign: Boolean) {
    }

    /**
     * The callback named here is never called back at this level, so a page asking for login state
     * gets no answer unless a subclass replies.
     */
    override fun isAppLogin(callback: String?) {
    }

    override fun isGoodsDetailsWebView(isGoodsDetailsWebView: Boolean) {
    }

    override fun isGoodsUrl(isGoodsDetailsUrl: Boolean) {
    }

    override fun isLoginWebView(isLoginWebView: Boolean) {
    }

    override fun isStyleHomeDetailsWebView(b: Boolean) {
    }

    override fun keepWebViewTimer() {
    }

    override fun loadQCoinPassword(identifier: String?, func_name: String?) {
    }

    override fun loginWithQoo10App() {
    }

    override fun logout() {
    }

    override fun moveQStyleThemeSlot(slotNo: String?) {
    }

    override fun moveTab(index: Int, loadURL: String?) {
    }

    override fun notifyLoginDataChanged() {
    }

    override fun notifyTodaysViewDataChanged() {
    }

    override fun onRegisterComplete(cust_json_info: String?) {
    }

    override fun onSignInComplete(cust_json_info: String?) {
    }

    override fun openAllImageViews(code: String?) {
    }

    override fun openDeliveryConfirmPage(json: String?) {
    }

    override fun openEticketDetail(contrNo: String?) {
    }

    override fun openEticketList() {
    }

    override fun openPopup(url: String?, name: String?, opt: String?) {
    }

    override fun openPopupWebView(url: String?, name: String?, opt: String?) {
    }

    override fun openQCoinWalletSettingPage(identifier: String?, url: String?) {
    }

    override fun openSellerShopPage(url: String?) {
    }

    override fun openTab(url: String?, name: String?) {
    }

    override fun openerControl(functionScript: String?, openerFunctionScript: String?) {
    }

    /**
     * Unlike most parameters here, url is typed as a non-null String, so Kotlin's parameter null
     * check applies when Java code calls this override.
     */
    override fun pageFinishedLogOut(url: String) {
    }

    override fun print(jsonData: String?) {
    }

    override fun procOpenerFunc(functionName: String?, closeYN: String?, param1: String?, param2: String?, param3: String?) {
    }

    override fun pushPage(url: String?) {
    }

    override fun readyDocument() {
    }

    override fun requestNETSPayInApp(json : String?) {
    }

    override fun requestSamsungInAppPay(json: String?) {

    }

    override fun requestStoreReview() {

    }

    override fun requestWxPay(json : String?) {
    }

    override fun resetCartCnt(count: Int) {
    }

    override fun resetFoodBasketCnt(count: Int) {
    }

    /**
     * Results for functionID are dropped here. A subclass must override this, and
     * returnResultForBool below, for a result to reach anything.
     */
    override fun returnResult(functionID: Int, result: String?) {
    }

    override fun returnResultForBool(functionID: Int, result: Boolean) {
    }

    /**
     * Each saveLoginKeyValue overload is its own override, and the base class may call any of
     * them. A subclass that stores login keys must override every variant it expects to be used.
     */
    override fun saveLoginKeyValue(keyValue: String?) {
    }

    override fun saveLoginKeyValue(keyValue: String?, isKeep: Boolean) {
    }

    override fun saveLoginKeyValue(keyValue: String?, isKeep: Boolean, loginInfoJson: String?) {
    }

    override fun saveQCoinPassword(identifier: String?, key: String?, func_name: String?) {
    }

    override fun scanCreditCardInfo(callbackFunc: String?) {
    }

    override fun searchKeyword(keyword: String?) {
    }

    override fun sendCriteoProductInfo(id: String?, price: Double) {
    }

    override fun sendCriteoTransactionInfo(id: String?, json: String?) {
    }

    override fun sendEQS(id: String?) {
    }


    override fun sendProductInfoToAlipay(outTradeNo: String?, subject: String?, body: String?, totalFee: String?, notifyUrl: String?, resultUrl: String?) {
    }

    override fun sendPurchaseConversionForGoogleAds(value: String?) {
    }

    override fun sendPurchaseInfoToTune(data: String?) {
    }

    override fun sendPurchaseRemarketingForGoogleAds(actionType: String?, category: String?) {
    }

    override fun sendRedeemResultByNFC(ticket: String?, returnCode: String?, msg: String?) {
    }

    override fun sendproductionInfoToLinePay(scheme: String?) {
    }

    override fun setAbleSwipeRefresh(isAble: Boolean) {
    }

    override fun setCurrentAffiliatecode(affilite_code: String?) {
    }

    override fun setDoNotShowAgainEventPopupHour(hour: Int) {
    }

    override fun setEnableBackButton(enable: Boolean) {
    }

    override fun setEnablePageScroll(enable: String?) {
    }

    override fun setIsAbleRefresh(isAble: Boolean) {
    }

    override fun setIsLogin(isLogin: Boolean) {
    }

    override fun setListViewChangeButton(listType: String?, executeFunction: String?) {
    }

    override fun setLocationRequestSettings(prioryty: String?, interval: String?, displacement: String?) {
    }

    override fun setNavigationType(t: String?) {
    }

    override fun setOpenAffiliateCode(code: String?) {
    }

    override fun setOpenAffiliateCode(code: String?, reviewerInfo: String?) {
    }

    override fun setReviewListChangeButton(listType: String?, executeFunction: String?) {
    }

    /**
     * Option selections by level are ignored at this level, so no state about the selected option
     * is kept in this class.
     */
    override fun setSelectedOption(level: Int, selKeyword: String?, isInventory: Boolean) {
    }

    override fun setWebHistoryBackFunction(functionName: String?) {
    }

    override fun shareLink(msg: String?, link: String?) {
    }

    override fun shareSns(url: String?, text: String?, type: String?) {
    }

    override fun showAppAlert(message: String?, leftButtonInfo: String?, rightButtonInfo: String?) {
    }

    override fun showAppSetting() {
    }

    override fun showLeftButton(show: Boolean) {
    }

    override fun showListViewChangeButton(show: Boolean) {
    }

    override fun showOptionView() {
    }

    override fun showOrderButton(optionDataYN: String?, wishYN: String?) {
    }

    override fun showPremiumReviewImages(thumbnailImages: String?, images: String?) {
    }

    override fun showQsquareMngButton(visible: Boolean) {
    }

    override fun showReviewListChangeButton(show: Boolean) {
    }

    override fun showRightButton(show: Boolean) {
    }

    override fun showScrollTopButton(isShow: Boolean) {
    }

    override fun showSelectAllButton(selected: Boolean, executeFunction: String?) {
    }

    override fun showSelectNationDialog() {
    }

    override fun showShareDialog(url: String?, text: String?, imgPath: String?) {
    }

    override fun showTimeSaleButton(show: Boolean) {
    }

    override fun showTitle(show: Boolean) {
    }

    override fun showTodayDealsButton(show: Boolean) {
    }

    override fun showTodaysButton(visible: Boolean) {
    }

    override fun showTodaysViewList() {
    }

    override fun showTopButton(isShow: Boolean) {
    }

    override fun signOut() {
    }

    override fun speechToText(callbackFunc: String?) {
    }

    override fun startDeepLinkUrl(url: String?, packageName: String?) {
    }

    override fun startImageSearch(imageUrl: String?, groupCode: String?, gdlcCode: String?, gdmcCode: String?, gdscCode: String?) {
    }

    override fun startImageSearch(imageUrl: String?, groupCode: String?, gdlcCode: String?, gdmcCode: String?, gdscCode: String?, flowPathPageNo: String?) {
    }

    override fun startMarketBrowser(id: String?) {
    }

    override fun startNativeActivity(url: String?) {
    }

    override fun startPDFFileViewer(url: String?) {
    }

    override fun startWebActivity(url: String?) {
    }

    override fun startWebBrowser(url: String?) {
    }

    override fun startWebBrowserWithLogin(url: String?) {
    }

    override fun syncFollowTweet() {
    }

    override fun syncMultiOption() {
    }


    override fun syncTodaysView(goods: String?) {
    }

    override fun syncTodaysViewGoodsList(json: String?) {
    }

    override fun updateGenderInfoForMember(gender: String?) {
    }

    override fun updateUserAdultInfo(isAdult: String?) {
    }

    /**
     * All four uploadCropImage overloads, and the four uploadReviewImage ones below, are empty, so
     * no image picker or upload starts from this class.
     */
    override fun uploadCropImage() {
    }

    override fun uploadCropImage(params: String?, callback: String?, id: String?) {
    }

    override fun uploadCropImage(params: String?, callback: String?, id: String?, type: Int, pickerType: String?) {
    }

    override fun uploadCropImage(params: String?, callback: String?, id: String?, pickerType: String?) {
    }

    override fun uploadReviewImage() {
    }

    override fun uploadReviewImage(params: String?, callback: String?, id: String?) {
    }

    override fun uploadReviewImage(params: String?, callback: String?, id: String?, type: Int, pickerType: String?) {
    }

    override fun uploadReviewImage(params: String?, callback: String?, id: String?, pickerType: String?) {
    }

    /**
     * The UI hooks for page finished and page started do nothing here, so no UI change on page
     * load comes from this class.
     */
    override fun onPageFinishedForUi(view: WebView?, url: String?) {
    }

    override fun onPageStartedForUi(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun checkEnableSamsungPay(callback: String?) {
    }

    /**
     * Unlike the surrounding stubs, this returns a real answer. It reports whether the package
     * named by the string literal is installed, using QsmUtils.isInstalledApplication with the
     * application context rather than the activity.
     */
    override fun checkInstallQtalk(): Boolean {
        return QsmUtils.isInstalledApplication(applicationContext, "net.sytador.qpost")
    }

    /**
     * URL-loading decisions for the UI are left to subclasses. Nothing is intercepted or
     * redirected at this level.
     */
    override fun shouldOverrideUrlLoadingForUi(view: WebView?, url: String?) {
    }

    /**
     * Load errors reported here are ignored in this class, and no error page or retry is started
     * from it.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun addTodaysViewSpecial(item: String?) {
    }

    override fun removeWishItemList(gd_no: String?, auction_no: String?) {
    }

    /**
     * The addWishItemList overloads are separate overrides taking item numbers, item numbers with
     * image and link, or a JSON string. None of them stores anything here.
     */
    override fun addWishItemList(gd_no: String?, auction_no: String?) {
    }

    /**
     * Cart and food-basket count changes are dropped, so no badge count is kept by this class.
     */
    override fun addCartCnt(count: Int) {
    }

    override fun addFavoriteSpecialList(sid: String?) {
    }

    override fun addFoodBasketCnt(count: Int) {
    }

    override fun addWishItemList(gd_no: String?, auction_no: String?, image_url: String?, link_url: String?) {
    }

    override fun addWishItemList(json: String?) {
    }

    override fun changeSvcNationSetting(nationCode: String?) {
    }

    override fun checkEnableSamsungPass(callback: String?) {
    }

    /**
     * The biometric login hooks never invoke the callback names they receive, so a page waiting on
     * them gets no reply from this class.
     */
    override fun deleteBiometricsDataForLogin(callback: String?, encCustNo: String?) {
    }

    override fun getBiometricsDataForLogin(callback: String?) {
    }

    override fun initiateSamsungPassAuthService(json: String?) {
    }

    override fun removeFavoriteSpecialList(sid: String?) {
    }

    override fun requestBiometricsLogin(callback: String?, custNo: String?) {
    }

    /**
     * The save callback is not answered here, so any saveValue and dspText passed in are
     * discarded.
     */
    override fun saveBiometricsDataForLogin(callback: String?, saveValue: String?, dspText: String?) {
    }
}
