/*
 * Defines the app-side actions an implementer must supply, covering navigation, titles and
 * buttons, login and biometric settings, payments, wish lists, image upload and sharing. Nearly
 * all members return nothing and take plain Strings, so flags, prices and lists arrive as text for
 * the implementer to interpret, and many take a callback name that is meant to receive the
 * outcome. Only getIframeId and checkInstallQtalk hand a value straight back. Several actions come
 * as overload families that differ by whether a callback name, a limit or extra options are
 * supplied.
 */
package net.sytador.qlibrary.web;

public interface QooJsBridgeExcListener {
    void syncTodaysView(final String url);

    void moveQStyleThemeSlot(final String code);

    /**
     * The OCR choice arrives as a String rather than a boolean, so implementers must interpret its
     * text themselves.
     */
    void scanCreditCardInfo(final String isOCRScan);

    /**
     * Takes no callback name, unlike getLocationWithCallback below, so this signature gives the
     * caller no way to name where the position should go.
     */
    void getLocation();

    void getLocationWithCallback(final String callbackName);

    void copyClipboard(final String script);

    /**
     * The duration is a bare int and the signature fixes no unit, so callers and implementers must
     * agree on one.
     */
    void vibrateDevice(final int time);

    void onRegisterComplete(final String params);

    /**
     * Pairs a callback name with an authKey; the save and delete methods that follow also take an
     * authKey alongside a user id, but neither has a callback parameter.
     */
    void getAuthInfoWithoutBiometric(String callbackName, String authKey);

    /**
     * isEnableBio is passed as text, so the implementer decides which strings count as enabled.
     */
    void saveAuthInfoWithoutBiometric(String userIdValue, String authKey, String isEnableBio);

    void deleteAuthInfoWithoutBiometric(String userIdValue, String authKey);

    /**
     * 사용자 아이디 기반의 REMEMBER_LOGIN 정보 삭제
     *
     * @param sessionName
     * @param userId
     */
    void deleteBiometricsDataForLogin(String sessionName, String userId);

    /**
     * 사용자 아이디 기반의 REMEMBER_LOGIN 정보 저장
     *
     * @param sessionName
     * @param userId
     * @param sessionInfo
     */
    void saveBiometricsDataForLogin(String sessionName, String userId, String sessionInfo);

    /**
     * 퀵페이로그인시 생체인증 등록정보 삭제 
     * @param userId
     * @param sessionName - QUICKPAY_ENABLED
     */
    void deleteBiometricConfig(String userId, String sessionName);


    /**
     * QuickPay - QCoinPassword 저장 
     * @param userId
     * @param password
     * @param callback
     */
    void saveQCoinPassword(String userId, String password, String callback);


    /**
     * QuickPay - QCoinPassword 불러오기
     * @param userId
     * @param callback
     */
    void loadQCoinPassword(String userId, String callback);

    /**
     * QuickPay - QCoinPassword 존재여부확인
     * @param userId
     * @param callback
     */
    void existsQCoinPassword(String userId, String callback);


    /**
     * 생체인증 전체설정 값 불러오기
     * @param userId
     */
    void getBiometricTotalConfig(String userId);

    /**
     * 생체인증 주요설정값 불러오기
     * @param userId
     * @param sessionName - QUICKPAY_ENABLED, USE_BIOMETRIC, KEEP_LOGIN
     */
    void getBiometricAuthConfig(String userId, String sessionName);

    /**
     * 생체인증 정보 저장
     *
     * @param sessionName
     * @param authValue
     * @param isEnableBio
     * @param userId
     */
    void saveBiometricInfo(String sessionName, String authValue, String isEnableBio, String userId);

    /**
     * 생체인증은 미동작 하지만 생체인증 처리가 기존 설정되어있어 기존설정 그대로 동작해야하는 경우.
     * 기존설정에 의해 onSignInComplete, onRegisterComplete 처리가 값이 반드시 설정되어야 함
     *
     * @param sessionName
     * @param basisUserIdInfo
     * @param userIdInfo
     * @param authKey
     */
    void applySetting(String sessionName, String basisUserIdInfo, String userIdInfo, String authKey);

    /**
     * 생체인증 - usePin.jsp 수행
     *
     * @param callbackName - 결과처리 콜백 함수명
     * @param sessionName  - NETS
     */
    void requestBiometricAuth(String callbackName, String sessionName);


    /**
     * 생체인증 - startBiometricAuth
     *
     * @param callbackName - 결과 처리함수
     */
    void requestBiometricsLogin(String userId, final String callbackName);


    /**
     * QPAY 비동기 페이지 결재처리
     *
     * @param params - sessionKey=보안키
     */
    void requestNETSPayInApp(String params);


    /**
     * 삼성인증 장비 지원 여부 확인
     *
     * @param callbackName - 결과 처리함수
     */
    void checkEnableSamsungPass(String callbackName);


    /**
     * 삼성Pass 인증여부 확인/처리
     *
     * @param callbackName - 결과 처리함수
     */
    void checkEnableSamsungPay(String callbackName);

    /**
     * 삼성Pass 인증시작요청
     *
     * @param keepToken 토큰유
     */
    void initiateSamsungPassAuthService(String keepToken);


    /**
     * 삼성Play 결제요청
     *
     * @param data - jsonObject 형태의 데이터
     */
    void requestSamsungInAppPay(String data);

    /**
     * 결재정보 전달(LINEPAY)
     *
     * @param data - jsonObject 형태의 데이터
     */
    void sendproductionInfoToLinePay(String data);

    /**
     * 결재 결과 여부
     *
     * @param result 결과
     * @param msg    오류메세지
     * @param data   추가 콜백 정보
     */
    void appPayResult(int result, String msg, String data);

    /**
     * Receives a count value, as resetCartCnt below does; the interface itself holds no cart
     * state.
     */
    void addCartCnt(int count);

    /**
     * Even the reset takes a count, so the value after resetting is supplied by the caller rather
     * than implied.
     */
    void resetCartCnt(int count);

    /**
     * Price is a String like the other five arguments, so number and currency formatting stay with
     * the caller and the implementer; the callback name comes last.
     */
    void sendProductInfoToAlipay(final String siteCode, final String price, final String goodsName, final String currency, final String imageUrl, final String callBack);

    void setExtensionNumber(String callBackName);

    /**
     * @param callback javascript callback function
     */
    void initCharityBadgeYN(String callback);

    /**
     * Three overloads share this name; only this four-argument form carries a callback name and a
     * ranking key, while the two- and one-argument forms have no callback parameter.
     */
    void addWishItemList(String callbackname, String key, String values, String rankingkey);

    void addWishItemList(String key, String values);

    void addWishItemList(String value);

    /**
     * Removal always takes a callback name first, unlike the add overloads above, where two of the
     * three forms have none.
     */
    void removeWishItemList(String callbackname, String values);

    void initFellowingYN(String str);

    void setOpenAffiliateCode(String memberid);

    /**
     * The same as the one-argument form plus a callback name; the one-argument form offers no
     * callback.
     */
    void setOpenAffiliateCode(String memberid, String callbackname);

    /**
     * All package names arrive in one String, and the signature fixes no separator format.
     */
    void checkInstalledApps(String pkgs, String callbackfunc);

    void execApp(String data);

    void showSelectNationDialog();

    void goHome();

    void goodsInfoResult(String callback);

    void showPremiumReviewImages(String imgurls, String currentno);

    /**
     * uploadReviewImage has four forms: these three Strings, no arguments, three Strings plus
     * deleteimgurls, and those plus an int limit; the last two are declared further down.
     */
    void uploadReviewImage(String uploadparams, String callbackname, String imgurls);

    void uploadReviewImage();

    /**
     * The four uploadCropImage forms mirror the review upload ones, except that this one adds a
     * file name instead of a list of images to delete.
     */
    void uploadCropImage(String uploadparams, String callbackname, String imgurls, String filename);

    void uploadCropImage(String uploadparams, String callbackname, String imgurls);

    void uploadCropImage(String uploadparams, String callbackname, String imgurls, int limit, String deleteimgurls);

    void uploadCropImage();

    void loginWithWeixin(String wxOpenId);

    /**
     * One of two refresh switches, the other being setAbleSwipeRefresh; each is a separate
     * abstract member that every implementer must supply.
     */
    void setIsAbleRefresh(boolean isAble);

    void sendRedeemResultByNFC(String couponId, String resultCode, String resultMessage);

    void excuteRedeemNFC();

    void setLocalPushMessage(String content);

    /**
     * The hidden flag is a yn String, as with setEnablePageScroll, rather than the boolean that
     * the show methods use.
     */
    void setAppHeaderToolbarHidden(String yn);

    void loginWithApp(String service);

    void keepWebViewTimer();

    void saveImageFile(final String imgUrl);

    void shareImageFile(final String imgUrl);

    /**
     * Counterpart of addFoodBasketCnt near the end, mirroring the resetCartCnt and addCartCnt
     * pair.
     */
    void resetFoodBasketCnt(int count);

    void isAppLogin(String callbackname);

    void openPopupWebView(String url, String params, String winname);

    void openQCoinWalletSettingPage(String userId, String qCoinSettingInfo);

    void onJavascriptError(String msg);

    /**
     * Takes only a user id, whereas the save and delete forms above also require a session name.
     */
    public void getBiometricsDataForLogin(String userId);

    /**
     * Takes an option index, its value text and a selection flag, so one method covers both
     * selecting and deselecting.
     */
    public void setSelectedOption(int optidx, String atravalue, boolean isselect);

    public void uploadReviewImage(String uploadparams, String callbackname, String imgurls, String deleteimgurls);

    public void uploadReviewImage(String uploadparams, String callbackname, String imgurls, int limit, String deleteimgurls);

    public void openOptionView();

    public void closeOptionView();

    public void showOrderButton(String orderUrl, String btnText);

    public void pushPage(String func);

    public void syncMultiOption();

    public void setNavigationType(String type);

    public void isWXAppInstalled(String callbackname);

    public void requestWxPay(String parameter);

    public void showScrollTopButton(boolean isshow);

    /**
     * isQPayEnable arrives as text, not as a boolean.
     */
    public void onSignInComplete(String isQPayEnable);

    public void startImageSearch(String callbackname, String func, String url, String linkurl, String imgurl);

    /**
     * The same as the five-argument form with one extra option String appended.
     */
    public void startImageSearch(String callbackname, String func, String url, String linkurl, String imgurl, String option);

    public void getHtml(String htmlfunc);

    /**
     * One of only two members that return a value directly instead of taking a callback name; the
     * other is checkInstallQtalk.
     */
    public String getIframeId();

    public void openEticketList();

    public void openEticketDetail(String url);

    public void goPlayStoreSearch(String reservenumber);

    public void goPlayStoreDetail(String packagename);

    public void openDeliveryConfirmPage(String confirmno);

    public void openTab(String url, String text);

    /**
     * Nine String arguments in a fixed order, including price and goods code; swapping two of them
     * still compiles, so every call site must keep this order.
     */
    public void openQsquareItem(String imgurl, String price, String title,
                                String brandName, String goodscode, String keywd, String shopname, String shopurl, String sellerno);

    public void openQsquareMultiItem(String callbackmake);

    public void showQsquareMngButton(boolean show);

    public void sendEQS(String url);

    /**
     * Product data comes as a String while the price is a separate double, so the caller must keep
     * the two consistent.
     */
    public void sendCriteoProductInfo(String jsoncriteoproduct, double jsonproductprice);

    public void sendCriteoTransactionInfo(String jsoncriteoproduct, String id);

    public void changeMyLanguage(String lang);

    public void syncFollowTweet();

    public void hideTodaysViewList();

    public void showTodaysViewList();

    /**
     * saveLoginKeyValue has three overloads: this one, one with a key, an ableChange flag and a
     * callback, and a single-value form near the end.
     */
    public void saveLoginKeyValue(String value, boolean save);

    public void changeCurrency(String currency);

    public void clearSearchKeyword();

    public void searchKeyword(String keyword);

    public void autoCompleteSearchKeyword(boolean show);

    public void changeWebSettingsForKcp(boolean changeOrigin);

    public void closeEventPopupHour(int hour);

    public void setDoNotShowAgainEventPopupHour(int day);

    public void updateUserAdultInfo(String agree);

    public void getTotalAuthConfig(String callbackname);

    public void requestStoreReview();

    /**
     * logout and signOut are distinct no-argument members, and every implementer must supply both.
     */
    public void logout();

    public void signOut();

    public void getInventoryInfo(String goodscode);

    public void notifyTodaysViewDataChanged();

    public void showRightButton(boolean visible);

    public void syncTodaysViewGoodsList(String options);

    public void updateGenderInfoForMember(String gender);

    /**
     * This form adds an int badge to the visibility flag; the one-argument showTodaysButton below
     * omits it.
     */
    public void showTodaysButton(boolean visible, int badge);

    public void speechToText(String keyword);

    public void openBrandClub(String url);

    public void showSelectAllButton(boolean show, String cartlistok);

    public void print(String content);

    public void setCurrentAffiliatecode(String affiliatecode);

    public void saveLoginKeyValue(String key, boolean ableChange, String callback);

    public void setListViewChangeButton(String chg, String alltxt);

    public void showListViewChangeButton(boolean show);

    public void shareSns(String img_url, String site_url, String title);

    public void showReviewListChangeButton(boolean show);

    public void showOptionView();

    public void setLocationRequestSettings(String requestCnt, String distance, String interval);

    public void setEnableBackButton(boolean Enable);

    public void executeScan();

    public void notifyLoginDataChanged();

    public void setSelectedInventoryOption(String callbackfunc);

    public void setReviewListChangeButton(String chg, String alltxt);

    public void moveTab(int Nationfocus, String cateurl);

    public void hideOptionView();

    public void mobilePrint(String callbackfunc);

    public void facebookLogin();

    public void googleLogin();

    public void setAbleSwipeRefresh(boolean show);

    public void changeUserAgent(String useragent, String callbackfunc, String url);

    public void sendPurchaseConversionForGoogleAds(String orderno);

    public void changeSvcNationSetting(String country);

    public void initBrandTitle(String callbackname);

    public void openPopup(String url, String name, String option);

    public void sendPurchaseRemarketingForGoogleAds(String order, String callback);

    public void sendPurchaseInfoToTune(String orderno);

    public void readyDocument();

    public void showTopButton(boolean show);

    public void shareLink(String title, String url);

    public void showTodaysButton(boolean show);

    public void showShareDialog(String title, String url, String subject);

    public void loginWithQoo10App();

    public void canOpenScanner(String callback);

    /**
     * initTitle has three forms: a single data String, text with a float itemCode and a button
     * flag, and text with only the button flag.
     */
    public void initTitle(String data);

    public void initTitle(String text, float itemCode, boolean Showbutton);

    public void initTitle(String text, boolean Showbutton);

    public void showTitle(boolean show);

    public void initQspecialTitle(String text);

    /**
     * Takes a button type and a callback function name; initRightButton takes the same pair.
     */
    public void initLeftButton(String type, final String callbackFunc);

    public void closeAndAction(String callbackfunc);

    public void close();

    public void showTimeSaleButton(boolean show);

    public void showTodayDealsButton(boolean show);

    public void showLeftButton(boolean show);

    public void resetLogin();

    public void setIsLogin(boolean isLogin);

    public void initRightButton(String type, final String callbackFunc);

    public void initLiveTalkType(final String tabName);

    /**
     * Five Strings in a fixed order; because all share one type, the compiler cannot catch a
     * swapped argument.
     */
    public void procOpenerFunc(final String openerType, final String homeCategory, final String moveTab, final String category, final String goodsCode);

    public void setWebHistoryBackFunction(String back);

    public void saveLoginKeyValue(String value);

    public void addFoodBasketCnt(int count);

    public void setEnablePageScroll(String yn);

    public void clearContents();

    public void changeGender(String tabfocus);

    public void addTodaysViewSpecial(String callback);

    public void removeFavoriteSpecialList(String callback);

    public void addFavoriteSpecialList(String callback);

    /**
     * Returns its answer synchronously as a boolean instead of through a callback name.
     */
    public boolean checkInstallQtalk();

    /**
     * checkpin is passed as a String, not as a boolean.
     */
    public void showAppAlert(String title, String content, String checkpin);

    public void showAppSetting();
}
