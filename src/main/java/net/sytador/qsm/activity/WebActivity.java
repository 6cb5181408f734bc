/*
 * Hosts the site in a web view. onCreate registers the view with the base class, ties
 * pull-to-refresh, the header and the bottom navigation to the web history, then loads mLoadUrl,
 * taking it from the launching intent when a subclass left it empty. A later intent with a URL
 * replaces the page in place. The remaining overrides are the page's entry points: they save login
 * state in QsmPrefLogin, open other screens, or answer the page by running a script through
 * executeWebFunction. Location requests share one lazily created AppLocationManager and at most
 * one callback waiting on the permission prompt, and the delivery proof screen's result returns to
 * the page as a script call.
 */
package net.sytador.qsm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import net.sytador.qlibrary.nfc.reader.NFCReader;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.databinding.ActivityWebBinding;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.print.PrintActivity;
import net.sytador.qsm.print.PrintManager;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.AppLocationManager;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.util.WebErrorReporter;
import net.sytador.qsm.util.WebLogoutHelper;
import net.sytador.qsm.util.login.FacebookLogin;
import net.sytador.qsm.util.login.LoginCompleteListener;
import net.sytador.qsm.view.LanguageSelectView;
import net.sytador.qsm.view.SvcNationSelectView;
import net.sytador.qsm.view.web.WebNavigationView;
import net.sytador.qsm.web.CommWebBaseActivity;
import net.sytador.qsm.zxing.CaptureActivity;

import org.json.JSONObject;

/**
 * The app's web screen: a page of the site (the "url" extra, or the "scheme_info_param_web" extra
 * of a deep link) under the header, with pull to refresh, the bottom navigation and the side menu.
 * The page talks to the app through the JS bridges that setWebView registers.
 */
public class WebActivity extends CommWebBaseActivity {

    /** Extra: whether the screen comes from a nation selection. */
    public static final String NATION_SELECT_KEY = "nation_select";

    /** The URL to load; a subclass may set it before super.onCreate. */
    protected String mLoadUrl;

    /**
     * Request code for DeliveryProofActivity; onActivityResult handles it itself, and any other
     * code goes to the Facebook login if one was started.
     */
    private static final int REQUEST_DELIVERY_PROOF = 1;
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult
     * before the waiting callback is run.
     */
    private static final int REQUEST_LOCATION = 2;

    /**
     * Inflated in onCreate only after super.onCreate returns, so anything touching it earlier sees
     * null.
     */
    protected ActivityWebBinding mBinding;

    /**
     * Created on first use by locationManager() and destroyed in onDestroy; it stays null if the
     * page never asks about location.
     */
    private AppLocationManager mLocationManager;
    /** The page's location request that waits for the seller to grant the permission. */
    private AppLocationManager.RequestCallback mPendingLocationCallback;
    /**
     * Replaced by a new instance on every facebookLogin call; while it is null, non-delivery
     * activity results are ignored.
     */
    private FacebookLogin mFacebookLogin;
    /** A Facebook login's result goes to the page. */
    final LoginCompleteListener mFacebookLoginListener = this::sendFacebookLoginInfoToWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Runs before any webview* call below, since those act on the view registered here.
        setWebView(mBinding.webView, WebLogoutHelper.getWebHeaderInfoData(this), QsmApplication.sAppResInfo);
        setCustomUserAgent(QsmUtils.getCustomUserAgent(this));
        mBinding.refreshLayout.setChildView(mBinding.webView);
        // A pull reloads the page; onPageFinishedForUi turns the spinner off when the load ends.
        mBinding.refreshLayout.setOnRefreshListener(this::webviewReload);
        mBinding.topTitleView.setLogoclickListener(v -> goHome());
        mBinding.topTitleView.getLeftButton().setOnClickListener(v -> {
            // The drawer opens only for a logged-in seller; when logged out, the left button does
            // nothing.
            if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
                mBinding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        mBinding.bottomNavigationView.setMenuClickListener(new WebNavigationView.MenuClickListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickFoward() {
                // Ignores the tap when there is no forward history, so a stale enabled button
                // cannot move the page.
                if (webviewCanGoForward()) {
                    webviewGoForward();
                }
            }

            @Override
            public void onClickHome() {
                goHome();
            }

            @Override
            public void onClickRefresh() {
                webviewReload();
            }

            @Override
            public void onClickTop() {
                webviewMoveToScrollTop();
            }
        });

        // A URL a subclass set before super.onCreate wins; an empty or null one falls back to the
        // intent's extras.
        if (TextUtils.isEmpty(mLoadUrl)) {
            mLoadUrl = urlOf(getIntent());
        }
        // siteUrl returns null unchanged, so a launch with neither extra passes null to
        // webviewLoadUrl.
        webviewLoadUrl(siteUrl(mLoadUrl));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras, not the ones this screen
        // started with.
        setIntent(intent);
        String url = urlOf(intent);
        // An intent carrying no URL leaves the current page and mLoadUrl untouched.
        if (!TextUtils.isEmpty(url)) {
            mLoadUrl = url;
            webviewLoadUrl(siteUrl(mLoadUrl));
        }
    }

    private static String urlOf(Intent intent) {
        // TextUtils.isEmpty treats "" like a missing extra, so an empty "url" also falls through
        // to the deep-link extra.
        String url = intent.getStringExtra("url");
        return TextUtils.isEmpty(url) ? intent.getStringExtra(SchemeInterfaceActivity.INTENT_MESSAGE_SCHEME_INFO_PARAM_WEB) : url;
    }

    /** A site-relative URL ("/GMKT...") gets the current site before it. */
    private static String siteUrl(String url) {
        // With a site URL S, "/a" becomes S + "/a"; absolute URLs and null come back as given.
        return url != null && url.startsWith("/") ? QsmApplication.sAppResInfo.getSiteUrl() + url : url;
    }

    @Override
    public void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP closes the activities above an existing MainActivity and hands
        // this intent to that instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finished explicitly as well, since this screen is not always above MainActivity in the
        // stack and would otherwise survive.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guarded because the manager is created only when the page asked for location.
        if (mLocationManager != null) {
            mLocationManager.destroy();
        }
        super.onDestroy();
    }

    /** The delivery proof's result (key, path, msg) goes back to the page; Facebook's to its login. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DELIVERY_PROOF) {
            // A cancelled proof or a missing result intent leaves the page uninformed.
            if (resultCode == RESULT_OK && data != null) {
                // JSONObject.quote makes each extra a quoted and escaped JS string, and a null
                // extra becomes "", so a value such as a"b is passed as "a\"b" without breaking
                // the call.
                executeWebFunction("setDeliveryProofResult(" + JSONObject.quote(data.getStringExtra("key")) + ","
                        + JSONObject.quote(data.getStringExtra("path")) + "," + JSONObject.quote(data.getStringExtra("msg")) + ")", null);
            }
        } else if (mFacebookLogin != null) {
            mFacebookLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then steps back in the web history, and only with
        // neither finishes through the default handler.
        if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (webviewCanGoBack()) {
            webviewGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageStartedForUi(WebView view, String url, Bitmap favicon) {
        // Disabled at every page start; onPageFinishedForUi turns it back on only when forward
        // history exists.
        mBinding.bottomNavigationView.disableForwardButton();
    }

    @Override
    public void onPageFinishedForUi(WebView view, String url) {
        // Stops the refresh spinner for every finished load, whether a pull started it or not.
        mBinding.refreshLayout.setRefreshing(false);
        if (webviewCanGoForward()) {
            mBinding.bottomNavigationView.enableForwardButton();
        }
    }

    // The site's pages call these through the "sytador" bridge.

    @Override
    public void saveLoginKeyValue(String value) {
        QsmPrefLogin.getInstance(this).setLoginKeyValue(value);
    }

    @Override
    public void saveLoginKeyValue(String value, boolean save) {
        // The same flag goes into the stored login key and is also saved as the keep-login
        // setting.
        QsmPrefLogin.getInstance(this).setLoginKeyValue(value, save);
        QsmPrefLogin.getInstance(this).setKeepLogin(save);
    }

    @Override
    public void saveLoginKeyValue(String key, boolean ableChange, String callback) {
        saveLoginKeyValue(key, ableChange);
        // The third argument is stored as the encoded login info after the key and flag are saved.
        QsmPrefLogin.getInstance(this).setEncodedLoginInfoValue(callback);
    }

    /** The last step of a login: the seller's extension number; the main screen shows their data. */
    @Override
    public void setExtensionNumber(String extensionNumber) {
        QsmPrefLogin.getInstance(this).setExtensionNumber(extensionNumber);
        // The shared requester gets the number before goHome so the main screen can use it when it
        // comes forward.
        MainDataRequester.getsInstance().setExtensionNumber(extensionNumber);
        goHome();
    }

    @Override
    public void logout() {
        // logOutFinished runs once the helper finishes, and only then returns to the main screen.
        new WebLogoutHelper(this, null) {
            @Override
            protected void logOutFinished() {
                goHome();
            }
        }.logout();
    }

    @Override
    public void signOut() {
        // Same path as logout.
        logout();
    }

    @Override
    public void isAppLogin(String callbackName) {
        // The page's function is called with one quoted letter, so "cb" becomes cb('Y') when
        // logged in and cb('N') otherwise.
        executeWebFunction(callbackName + "('" + (QsmPrefLogin.getInstance(this).isLoginState() ? "Y" : "N") + "')", null);
    }

    @Override
    public void executeScan() {
        startActivity(new Intent(this, CaptureActivity.class));
    }

    @Override
    public void canOpenScanner(String callback) {
        // Answers 'Y' when the device reports any camera, front or back, in the same
        // callback('Y'/'N') form as isAppLogin.
        executeWebFunction(callback + "('" + (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ? "Y" : "N") + "')", null);
    }

    @Override
    public void excuteRedeemNFC() {
        startActivity(new Intent(this, NfcRedeemActivity.class));
    }

    @Override
    public void sendRedeemResultByNFC(String couponId, String resultCode, String resultMessage) {
        // Forwards the page's redeem result unchanged to the shared NFCReader.
        NFCReader.getInstance().sendRedeemResult(couponId, resultCode, resultMessage);
    }

    @Override
    public void print(String content) {
        // The printer command type is read from PrintManager at the moment of the call and travels
        // with the data to PrintActivity.
        startActivity(new Intent(this, PrintActivity.class)
                .putExtra("printData", content)
                .putExtra("commandType", PrintManager.getInstance().getPrinterCommandType()));
    }

    @Override
    public void mobilePrint(String jsonData) {
        // Takes the same path as print, with the JSON passed on as the print data.
        print(jsonData);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showAppSetting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void startWebActivity(String url) {
        // The URL travels in the "url" extra, which urlOf reads first; a site-relative path is
        // completed there by siteUrl.
        startActivity(new Intent(this, WebActivity.class).putExtra("url", url));
    }

    @Override
    public void startWebBrowser(String url) {
        QsmUtils.moveToWebBrowser(this, url);
    }

    @Override
    public void startMarketBrowser(String packageName) {
        QsmUtils.moveToMarketForAppDownload(this, packageName);
    }

    @Override
    public void goPlayStoreDetail(String appPackageName) {
        // Same call as startMarketBrowser, under the page's other method name.
        QsmUtils.moveToMarketForAppDownload(this, appPackageName);
    }

    /** A page link marked to open in the phone's browser. */
    @Override
    public void startWebBrowserWithLogin(String url) {
        QsmUtils.moveToWebBrowser(this, url);
    }

    @Override
    public void setIsAbleRefresh(boolean isAble) {
        mBinding.refreshLayout.setAbleRefresh(isAble);
    }

    @Override
    public void setAbleSwipeRefresh(boolean isAble) {
        // Same switch as setIsAbleRefresh, under the page's other method name.
        mBinding.refreshLayout.setAbleRefresh(isAble);
    }

    @Override
    public void openDeliveryConfirmPage(String json) {
        // The proof screen's result comes back to onActivityResult under REQUEST_DELIVERY_PROOF.
        startActivityForResult(new Intent(this, DeliveryProofActivity.class).putExtra(DeliveryProofActivity.DATA_KEY, json), REQUEST_DELIVERY_PROOF);
    }

    @Override
    public void facebookLogin() {
        // A new login replaces any earlier one, so onActivityResult forwards only to the latest.
        mFacebookLogin = new FacebookLogin(this, mFacebookLoginListener);
        mFacebookLogin.login();
    }

    private AppLocationManager locationManager() {
        if (mLocationManager == null) {
            // Created and initialised once; later calls reuse the same manager until onDestroy
            // destroys it.
            mLocationManager = new AppLocationManager(this);
            mLocationManager.init();
        }
        return mLocationManager;
    }

    /** Makes the request now when the location is permitted, else once the seller grants it. */
    private void requestLocation(AppLocationManager.RequestCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager().requestLocation(callback);
        } else {
            // Only one callback can wait; a second request before the prompt is answered replaces
            // the first.
            mPendingLocationCallback = callback;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /** A denial drops the waiting request. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The waiting callback runs only for this request code with a granted first result; an
        // interrupted prompt can deliver an empty grantResults array, which the length check
        // covers.
        if (requestCode == REQUEST_LOCATION && mPendingLocationCallback != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationManager().requestLocation(mPendingLocationCallback);
        }
        // Cleared after every permission result, granted or not and whatever its request code.
        mPendingLocationCallback = null;
    }

    /** Asks for a fix; the pages' requests carry the last one in their header. */
    @Override
    public void getLocation() {
        requestLocation(location -> { });
    }

    /** Each fix goes to the page's function as (latitude, longitude). */
    @Override
    public void getLocationWithCallback(String func) {
        requestLocation(location -> {
            // A null fix is skipped, so the page's function runs only with real coordinates, e.g.
            // f(37.5,127.0).
            if (location != null) {
                executeWebFunction(func + "(" + location.getLatitude() + "," + location.getLongitude() + ")", null);
            }
        });
    }

    @Override
    public void setLocationRequestSettings(String priority, String interval, String displacement) {
        // Goes through locationManager(), so settings can be applied before any location request
        // has created the manager.
        locationManager().setLocationRequsetSettings(priority, interval, displacement);
    }

    @Override
    public void changeSvcNationSetting(String nationCode) {
        AppInfoManager.getInstance(getApplicationContext()).changeSvcNation(this, nationCode);
    }

    @Override
    public void showSelectNationDialog() {
        new SvcNationSelectView(this, (dialog, svcNationCode) -> {
            dialog.dismiss();
            // The dialog closes before the nation change starts.
            changeSvcNationSetting(svcNationCode);
        }).show();
        // Marked as selected as soon as the dialog opens, whether or not a nation is picked.
        QsmPreference.getInstance(getApplicationContext()).setIsSelectedNation(true);
    }

    /** The change the language picker makes. */
    @Override
    public void changeMyLanguage(String lang) {
        // Saves the code, tells the web pages and recreates this activity, the same as an OK in
        // the picker.
        LanguageSelectView.changeLanguage(this, lang);
    }

    @Override
    public void initTitle(String title) {
        mBinding.topTitleView.setTitle(title);
    }

    @Override
    public void initTitle(String title, boolean isCenterAlign) {
        // The alignment flag is ignored; only the text is set.
        initTitle(title);
    }

    @Override
    public void initTitle(String title, float textSize, boolean isCenterAlign) {
        // Size and alignment are ignored; only the text is set.
        initTitle(title);
    }

    @Override
    public void execApp(String execScheme) {
        QsmUtils.sendIntentActionView(this, execScheme);
    }

    /** Every finished page comes here; the site's logout page ends the app's login too. */
    @Override
    public void pageFinishedLogOut(String url) {
        // Matches any finished URL that contains LOG_OUT_ROOT_URL while the app is still logged
        // in; once the state is reset, later visits to that page do nothing.
        if (url.contains(QsmConstans.LOG_OUT_ROOT_URL) && QsmPrefLogin.getInstance(this).isLoginState()) {
            // Resets the stored login first, then drops the main screen's cached data, so the main
            // screen cannot show the old seller's data when it comes forward.
            QsmPrefLogin.getInstance(this).resetLoginState();
            MainDataRequester.getsInstance().clearData();
            goHome();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Each load error is handed to WebErrorReporter with this activity as context.
        WebErrorReporter.report(this, errorCode, description, failingUrl);
    }
}
