/*
 * Splash screen that prepares the app before handing over to MainActivity. onCreate may log out a
 * session that should not be kept, reads any pushUrl or appIntentUrl extra, installs the site's
 * default contents zip, shows the intro banner in a WebView and requests app information from the
 * open API. Once the pre-install callback fires, a main-looper handler waits one or two seconds,
 * hides the loading layout and starts MainActivity exactly once, forwarding one of the two URLs.
 * onResume separately starts the push service and registers push once per instance.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import net.sytador.qlibrary.contents.ContentsLoadData;
import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qlibrary.contents.OnContentsManagerListener;
import net.sytador.qlibrary.contents.OnContentsPreInstalledListener;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.R;
import net.sytador.qsm.data.SytadorShoppingAppInfomation;
import net.sytador.qsm.data.IntroImageContents;
import net.sytador.qsm.network.QsmJsonObjectRequest;
import net.sytador.qsm.network.QsmVolleyManager;
import net.sytador.qsm.push.SytadorPushServiceRegister;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.util.WebLogoutHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flags and fields below are shared between onCreate, the content callbacks and the delayed launch
 * runnable.
 */
public class IntroActivity extends Activity {

    /**
     * Longer splash when the contents were not already installed.
     */
    private static final int SPLASH_IMAGE_DISPLAY_TIME_FOR_UPDATE = 2000;
    private static final int SPLASH_IMAGE_DISPLAY_TIME_FOR_NOT_UPDATE = 1000;

    /**
     * Guards startMainActivity so MainActivity is launched and this screen finished only once.
     */
    private boolean isStartMainActivity;

    private WebView mWebView;
    private LinearLayout mLoadingLayout;
    /**
     * Last banner image path loaded into the WebView; used to skip reloading the same image.
     */
    private String backgroundPath;
    private String pushUrl;

    private String appIntentUrl;

    /**
     * Set by registrationGCM so repeated onResume calls register push only once.
     */
    boolean runPushRegistration = false;

    /**
     * Logs out only when keep-login is off and login info is stored: it resets the saved login
     * state, logs out the web session, removes session cookies, then pauses 500 ms.
     */
    private void checkKeepLoginState() {
        if (!QsmPrefLogin.getInstance(getApplicationContext()).isKeepLogin() &&
                QsmPrefLogin.getInstance(getApplicationContext()).getLoginInfoValue() != null) {
            // '로그인 유지하기' 값이 false 이고 로그인 상태인 경우 로그아웃 처리 진행
            QsmPrefLogin.getInstance(getApplicationContext()).resetLoginState();

            // 웹 세션 로그아웃
            WebLogoutHelper mWebLogOutHelper = new WebLogoutHelper(IntroActivity.this, null) {
                @Override
                public void logOutFinished() {
                }
            };
            mWebLogOutHelper.logoutWithoutAlert();

            CookieSyncManager.createInstance(this);
            CookieManager cm = CookieManager.getInstance();
            cm.removeSessionCookie();

            // 로그아웃 하느라 Thread.sleep(500) 할것이므로
            // 이 Method 를 UI Thread 에서 부르는 것은 무리가 있다.
            try {
                // This runs on whichever thread calls checkKeepLoginState; from onCreate the
                // screen is held for these 500 ms.
                Thread.sleep(500);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Every resource and string lookup in this activity goes through the language-wrapped
        // context.
        super.attachBaseContext(LanguageContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // '로그인 유지하기' 값이 false 이고 로그인 상태인 경우 로그아웃 처리 진행
        checkKeepLoginState();

        pushUrl = getIntent().getStringExtra("pushUrl");
        appIntentUrl = getIntent().getStringExtra("appIntentUrl");

        // Must be found before initContents, which shows it and whose delayed runnable hides it.
        mLoadingLayout = (LinearLayout) findViewById(R.id.intro_linear);

        mWebView = (WebView) findViewById(R.id.webview);
        // Colour 0 makes the WebView transparent so the layout behind shows until a banner page
        // loads.
        mWebView.setBackgroundColor(0);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        initContents();

        // First load shows whatever contents are already present, or the bundled splash; the
        // pre-install callback calls it again after installation.
        loadIntroContents();

        requestAppInfo();

        TextView versionText = (TextView)findViewById(R.id.versionText);
        try {
            // Shows the installed version name, e.g. "V 1.2.0"; on lookup failure the error is
            // printed and the text stays as laid out.
            versionText.setText("V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_intro, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back is ignored so the user cannot leave the splash before MainActivity starts.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push service is started on every resume, while registration below happens once per
        // instance.
        QsmApplication.initPushService(getApplicationContext());
        if (!runPushRegistration) {
            registrationGCM();
        }
    }

    private void registrationGCM() {
        SytadorPushServiceRegister push = SytadorPushServiceRegister.getInstance();
        push.registration();
        runPushRegistration = true;
    }

    private void loadIntroContents() {
        // QPostPro builds show no banner page at all; the transparent WebView stays empty.
        if (QsmUtils.isQPostProApp()) {
            return;
        }

        try {
            ContentsManager.getInstance().getContentsDeserializeObject(
                    this, "ContentsIntroBanner", "Contents.json", IntroImageContents.class,
                    new OnContentsManagerListener() {

                        @Override
                        public <T> void onContentsLoaded(boolean success, int callButtonId, ContentsLoadData data, T t) {

                            // A missing result or load data falls to the else branch and shows the
                            // bundled splash.
                            if (t != null && data != null) {
                                IntroImageContents imageContentsData = (IntroImageContents) t;
                                if (null == imageContentsData.getIntroData()) {
                                    if (mWebView != null) {
                                        mWebView.loadDataWithBaseURL("file:///android_asset/",
                                                getHtmlString(null), "text/html", "utf-8", null);
                                    }
                                    return;
                                }
                                // Image path is the contents directory plus the banner's relative
                                // path; the file actually loaded adds ".dat".
                                String loadImagePath = data.getContentsDir() + imageContentsData.getIntroData().getImgPath();
                                // Same image as last time: returns without reloading, which keeps
                                // the second call after pre-install from flashing the page.
                                if (!TextUtils.isEmpty(backgroundPath) &&
                                        backgroundPath.equals(loadImagePath)) {
                                    return;
                                }

                                backgroundPath = loadImagePath;
                                if (mWebView != null) {
                                    // Base URL is the contents directory so relative references in
                                    // the page resolve against the installed contents.
                                    mWebView.loadDataWithBaseURL("file://" + data.getContentsDir(),
                                            getHtmlString(backgroundPath + ".dat"),
                                            "text/html", "utf-8", null);
                                }
                            } else {
                                if (mWebView != null) {
                                    mWebView.loadDataWithBaseURL("file:///android_asset/",
                                            getHtmlString(null), "text/html", "utf-8", null);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initContents() {
        mLoadingLayout.setVisibility(View.VISIBLE);

        String siteCode = QsmPreference.getInstance(this).getCurrentSiteCode();
        // Zip name is the configured prefix followed by the current site code, so each site
        // installs its own default contents.
        String baseZipFileName = QsmConstans.getZipFilePrefix() + siteCode;

        try {
            ContentsManager.getInstance().initializeContentsWithDefaultZip(baseZipFileName, this,
                    new OnContentsPreInstalledListener() {

                        @Override
                        public void onPreInstalled(boolean isInstalled) {
                            // Already-installed contents give a 1000 ms splash; a fresh install
                            // gives 2000 ms.
                            long loadingTime = isInstalled ? SPLASH_IMAGE_DISPLAY_TIME_FOR_NOT_UPDATE :
                                    SPLASH_IMAGE_DISPLAY_TIME_FOR_UPDATE;
                            // App info is loaded only after the contents are in place; the service
                            // nation list is added only for a logged-in user.
                            AppInfoManager.getInstance(getApplicationContext()).loadAppInfo();
                            if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
                                // 사용 가능한 국가를 셋팅하기 위해 국가리스트를 조사한다.
                                AppInfoManager.getInstance(getApplicationContext()).setAvailableServiceNationList();
                            }

                            loadIntroContents();
                            // The handler is bound to the main looper, so the layout change and
                            // activity start run on the UI thread whatever thread delivers this
                            // callback.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingLayout.setVisibility(View.GONE);
                                    startMainActivity();
                                }
                            }, loadingTime);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMainActivity() {
        if (!isStartMainActivity) {
            Intent intent = new Intent(IntroActivity.this, MainActivity.class);

            // pushUrl takes precedence: when both extras are present only pushUrl is forwarded.
            if (!TextUtils.isEmpty(pushUrl)) {
                intent.putExtra("pushUrl", pushUrl);
            } else if (!TextUtils.isEmpty(appIntentUrl)) {
                intent.putExtra("appIntentUrl", appIntentUrl);
            }

            isStartMainActivity = true;

            startActivity(intent);
            // Fades MainActivity in while the splash holds, then finish removes the splash from
            // the back stack.
            overridePendingTransition(android.R.anim.fade_in, R.anim.hold);

            finish();
        }
    }

    /**
     * Builds a page with one full-size image: the given file when imgPath is non-null, otherwise
     * the bundled splash.png asset.
     */
    private String getHtmlString(String imgPath) {
        StringBuilder buff = new StringBuilder();
        buff.append("<html>");
        buff.append("<head>");
        buff.append("<body  style=\"margin:0px; padding:0px\">");

        if (imgPath != null) {
            buff.append("<img src='file:////" + imgPath + "' width=\"100%\" height=\"100%\"/>");
        } else {
            buff.append("<img src='file:///android_asset/splash.png' width=\"100%\" height=\"100%\"/>");
        }
        buff.append("</body>");
        buff.append("</head>");
        buff.append("</html>");

        return buff.toString();
    }

    private void requestAppInfo() {
        // Posts an empty JSON object to the GetAppInformation open API; failures are ignored by
        // the empty error listener.
        QsmJsonObjectRequest  getAppInfoPostRequest = QsmVolleyManager.createJsonRequest(QsmUtils.getOpenAPIFullUrl("GetAppInformation"), new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The payload sits under the "d" key and is parsed with Gson into the app
                    // information object.
                    String jsonFullString = response.get("d").toString();
                    Gson gsonInstance = new Gson();
                    SytadorShoppingAppInfomation appInfomation = gsonInstance.fromJson(jsonFullString, SytadorShoppingAppInfomation.class);
                    if (appInfomation != null){
                        // A reset-cache flag equal to the string "true" clears all installed
                        // contents; the reported app version is stored either way.
                        if ("true".equals(appInfomation.IsResetCache()))
                            ContentsManager.getInstance().clearAllContents();
                        QsmPreference qsmPreference = QsmPreference.getInstance(getApplicationContext());
                        qsmPreference.setNewAppVersion(appInfomation.getAppVersion());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Tagged with this activity so the request can be found in the queue by that tag.
        getAppInfoPostRequest.setTag(this);
        QsmVolleyManager.getVolleyRequestQueue().add(getAppInfoPostRequest);
    }
}
