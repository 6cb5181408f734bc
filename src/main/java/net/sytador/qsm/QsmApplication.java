/*
 * Sets up process-wide services when the app starts: Firebase, a language-wrapped context,
 * notification channels, resource info, the Volley queue, the contents manager and the logger.
 * Later steps read the static sAppResInfo and sAppContext filled by earlier ones. The class also
 * keeps static shared state for other classes: a list of activities used as a stack, where the
 * last one added counts as current, and a lazily built image loader. The stored language is
 * applied on create and again after every configuration change.
 */
package net.sytador.qsm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.sytador.qlibrary.Log.Logger;
import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qlibrary.contents.ContentsManagerConfiguration;
import net.sytador.qsm.data.AppResourceInfoData;
import net.sytador.qsm.data.AppResourceInfoDataImpl;
import net.sytador.qsm.data.LoginInfoData;
import net.sytador.qsm.network.QsmVolleyManager;
import net.sytador.qsm.push.SytadorPushServiceRegister;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.NotificationChannelUtil;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;

/**
 * [QsmApplication's features]
 * - ArrayList for managing activities.
 */
public class QsmApplication extends Application {

    /**
     * Ordered from oldest to newest; index size() - 1 is the current activity. Every static
     * accessor below reads or changes this one list.
     */
    private static ArrayList<Activity> activityStack = new ArrayList<>();

    /**
     * Null until initAppResInfo runs in onCreate; initLogger and initPushService read it without a
     * null check.
     */
    public static AppResourceInfoData sAppResInfo;
    /**
     * Language-wrapped application context, needed by initAppResInfo and getUniversalImageLoader,
     * so they must run after onCreate assigns it.
     */
    public static Context sAppContext;

    private static ImageLoader mImageLoader;

    private static ImageLoaderConfiguration mConfig;

    @Override
    public void onCreate() {
        // Order matters below: sAppContext is set before initAppResInfo reads it, and sAppResInfo
        // is filled before initContentsManager and initLogger take its URL and key.
        super.onCreate();

        // FireBase init
        FirebaseApp.initializeApp(this);

        // App Context init
        sAppContext = LanguageContextWrapper.wrap(getApplicationContext());

        // Notification Channel setting
        NotificationChannelUtil.registerNotificationChannel(sAppContext);

        // App Resource Info init
        initAppResInfo(sAppContext);

        // Volley init
        initVolley();

        // Contents Manager init
        initContentsManager();

        // Logger init
        initLogger();

        // set language
        String languageType = QsmPreference.getInstance(this).getLanguageType(this);
        // With no stored language the system locale is left as it is.
        if (languageType != null) {
            QsmUtils.setLocale(this, languageType);
        }

        //Firebase set all app crash collect as enable
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // facebook
        if(!TextUtils.isEmpty(sAppResInfo.getFacebookAppID())) {
            // Activation runs only when the resource info carries a non-empty app ID; a
            // FacebookException is printed and startup continues.
            try {
                AppEventsLogger.activateApp(this);
            } catch (FacebookException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Only drops the references; the activities themselves are not finished here.
        clearActivityStack();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the stored language after each configuration change, so the saved choice is
        // set again each time.
        String languageType = QsmPreference.getInstance(this).getLanguageType(this);
        if (languageType != null) {
            QsmUtils.setLocale(this, languageType);
        }
    }


    /**
     * Runs its body only while sAppResInfo is null. JSON from AppInfoManager is preferred; only
     * when that string is empty is the bundled appinfo.json asset read instead.
     */
    private static void initAppResInfo(Context con) {
        if (sAppResInfo == null) {
            String appInfoJsonString = AppInfoManager.getInstance(sAppContext).getCurrentAppInfoJsonString();

            if (TextUtils.isEmpty(appInfoJsonString)) {
                try {
                    InputStream is = con.getAssets().open("appinfo.json");

                    // The buffer is sized from available() and filled by one read call; the bytes
                    // are decoded with the platform default charset.
                    int size = is.available();

                    byte[] buffer = new byte[size];

                    is.read(buffer);

                    is.close();
                    appInfoJsonString = new String(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            sAppResInfo = new Gson().fromJson(appInfoJsonString, AppResourceInfoDataImpl.class);
        }
    }

    /**
     * Copies the resource info's push type into preferences only when none is saved, so a value
     * stored earlier is kept. Registration then uses FCM whatever type is stored.
     */
    public static void initPushService(Context context) {
        if(TextUtils.isEmpty(QsmPreference.getInstance(context).getPushType())) {
            String pushServiceType = sAppResInfo.getPushServiceType();
            QsmPreference.getInstance(context).setPushType(pushServiceType);
        }
        SytadorPushServiceRegister.PushServiceType type = SytadorPushServiceRegister.PushServiceType.FCM;
        SytadorPushServiceRegister.getInstance().init(context, type);
    }

    private void initVolley() {
        RequestQueue requestQueue = QsmVolleyManager.getVolleyRequestQueue();
        // The queue is started only if the manager returns one.
        if (requestQueue != null) requestQueue.start();
    }

    /**
     * Builds the configuration and initialises the library's singleton loader once, on the first
     * call; this needs sAppContext, so it must come after onCreate.
     */
    public static ImageLoader getUniversalImageLoader() {
        if (mImageLoader == null) {
            if (mConfig == null) {
                File cacheDir = StorageUtils.getCacheDirectory(sAppContext);
                // 2 * 1024 * 1024 is 2,097,152 bytes for the LRU memory cache; the disk cache has
                // no size limit and lives in the app's cache directory.
                mConfig = new ImageLoaderConfiguration.Builder(sAppContext)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                        .memoryCacheSize(2 * 1024 * 1024)
                        .memoryCacheSizePercentage(20)
                        .diskCache(new UnlimitedDiskCache(cacheDir))
                        .build();
            }
            mImageLoader = ImageLoader.getInstance();
            mImageLoader.init(mConfig);
        }
        return mImageLoader;
    }

    /**
     * 컨텐츠 매니저
     */
    private void initContentsManager() {
        // Empty strings stand in for the URL, key and app code when sAppResInfo is null, so the
        // builder never receives null for them. The request queue is the same one that initVolley
        // started.
        Context context = getApplicationContext();

        String openApiUrl = "";
        String apiKey = "";
        String sytadorAppCode = "";

        if (QsmApplication.sAppResInfo != null) {
            openApiUrl = sAppResInfo.getOpenApiUrl();
            apiKey = sAppResInfo.getApiKey();
            sytadorAppCode = sAppResInfo.getSytadorAppCode();
        }
        RequestQueue requestQueue = QsmVolleyManager.getVolleyRequestQueue();

        ContentsManagerConfiguration configuration = new ContentsManagerConfiguration.Builder(context, openApiUrl, apiKey, sytadorAppCode, requestQueue)
                .userAgent(QsmUtils.getCustomUserAgent(context))
                .contentsVersionFileName("contents_version.json")
                .contentsVersionMethodName("GetContentsVersion")
                .setDefaultContentsDir("__defaultContentsZip").build();
        ContentsManager.getInstance().init(configuration, QsmUtils.getCustomUserAgent(sAppContext));
    }


    /**
     * <br>logger setting when Application initialize
     */
    public void initLogger() {
        // The version is taken from the package manager and stays empty if that lookup throws;
        // after init the logger's cleanAll is called.
        String openApiUrl = sAppResInfo.getOpenApiUrl();
        String apiKey = sAppResInfo.getApiKey();

        String appVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String appNo = getResources().getString(R.string.write_log_app_no);
        String userAgent = QsmUtils.getCustomUserAgent(this);
        String userInfo = getUserInfo();

        Logger.getInstance().init(this, "", openApiUrl, apiKey, appVersion, userInfo, appNo, userAgent);
        Logger.getInstance().cleanAll();
    }

    /**
     * Builds a bracketed summary. With no login it gives [isLogin:NO]; for name N and email E it
     * gives [isLogin:YES//Name:N//Email:E].
     */
    private String getUserInfo() {
        LoginInfoData dto = QsmPrefLogin.getInstance(this).getLoginInfoValue();

        StringBuilder sb = new StringBuilder();

        sb.append("[");
        if (dto == null) {
            sb.append("isLogin:NO");
        } else {
            sb.append("isLogin:YES//");
            sb.append("Name:").append(dto.getUserName()).append("//");
            sb.append("Email:").append(dto.getUserEmail());
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * <br>reset activity stack
     */
    private void clearActivityStack() {
        activityStack.clear();
    }

    /**
     * <br>append activity
     */
    public static void addActivityStack(Activity activity) {
        // Nulls are skipped, but the same activity can be added more than once.
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /**
     * <br>remove activity.
     */
    public static void removeActivityStack(int activityIndex) {
        // Out-of-range indexes are ignored, including -1 from an empty list.
        if (activityIndex >= 0 && activityIndex < activityStack.size()) {
            activityStack.remove(activityIndex);
        }
    }

    /**
     * <br>remove activity.
     */
    public static void removeActivityStack(Activity activity) {
        // ArrayList.remove(Object) removes only the first equal entry and does nothing if the
        // activity is absent.
        activityStack.remove(activity);
    }

    /**
     * <br>remove the activity that was added at last.
     */
    public static void removeCurrentActivityStack() {
        // On an empty list the index is -1, so nothing is removed.
        int currentIndex = getCurrentActivityStackIndex();
        removeActivityStack(currentIndex);
    }

    /**
     * @return activity that was added at last.
     */
    public static Activity getCurrentActivity() {
        int activityStackIndex = getCurrentActivityStackIndex();
        // Requires at least one entry: on an empty list get(-1) throws IndexOutOfBoundsException.
        return activityStack.get(activityStackIndex);
    }

    public static int getCurrentActivityStackIndex() {
        // Gives -1 when the list is empty.
        return activityStack.size() - 1;
    }

    /**
     * @return activity that was added before the current one.
     */
    public static Activity getParentActivity() {
        // With 3 entries the current index is 2 and the parent is at 1; with 1 entry the index is
        // -1 and null is returned.
        int currentStackIndex = getCurrentActivityStackIndex();
        int activityStackIndex = currentStackIndex - 1;
        if (activityStackIndex >= 0 && activityStackIndex < activityStack.size()) {
            return activityStack.get(activityStackIndex);
        }

        return null;
    }

    public static Activity getChildActivity() {
        // Gives the same element as getCurrentActivity, but returns null instead of throwing when
        // the list is empty.
        int activityStackIndex = getCurrentActivityStackIndex();

        if (activityStackIndex >= 0 && activityStackIndex < activityStack.size()) {
            return activityStack.get(activityStackIndex);
        }

        return null;
    }

    public static void finishActivityStack() {
        // Finishes each activity from oldest to newest but leaves every entry in the list.
        for (Activity activity : activityStack) {
            activity.finish();
        }
    }

}
