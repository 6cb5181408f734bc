/*
 * Static helpers that a Qsm app uses to describe the device to its servers and to act on the
 * system from one place. getCustomUserAgent combines the package version, a DES-encrypted device
 * key from getSecretCode, the language from getLangCode and values from QsmApplication.sAppResInfo
 * into one agent string. The device key comes from getUUID and is stored in QsmPreference after
 * the first call. Other groups pick languages and locales, read location, network, SIM number and
 * running-task state, open other apps, store pages, browsers and app schemes, show exit and update
 * dialogs that can end the process, and clear caches. Several methods read
 * QsmApplication.sAppContext, which must be set before they run.
 */
package net.sytador.qsm.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.File;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.sytador.qlibrary.contents.ContentsCacheHelper;
import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qlibrary.crypto.CryptDES;
import net.sytador.qlibrary.utils.UriChecker;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.util.permission.PermissionUtils;
import net.sytador.qsm.view.RoundedDrawable;

import org.json.JSONObject;

/**
 * Holds no fields of its own; all state is read from QsmApplication, QsmPreference and
 * QsmPrefLogin on each call.
 */
public class QsmUtils {

    /**
     * Custom UserAgent
     * format)  {Device type}_{App name}_{Version name}_{Version code}(GMKTV2_{Secret code};{Model name};{OS version};{language_country code};{Jaehu id})
     */
    public static String getCustomUserAgent(Context appContext) {
        // The value named model is the app name; the device model is added later from Build.MODEL.
        String model = QsmApplication.sAppResInfo.getAppName();
        String platform = QsmApplication.sAppResInfo.getDeviceType();
        String countryCode = appContext.getResources().getConfiguration().locale.getCountry();

        String versionName = "";
        String versionCode = "";

        // If the package lookup fails, both version fields stay empty strings and the secret code
        // is built from an empty version name.
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // getUUID creates and saves the device key on the first call, so later agents reuse the
        // same key.
        String secretCode = getSecretCode(appContext, getUUID(appContext), versionName);

        StringBuffer userAgent = new StringBuffer();
        userAgent.append(platform).append("_").append(model).append("_").append(versionName).append("_").append(versionCode)
                .append("(").append(secretCode).append(";")
                .append(Build.MODEL).append(";")
                .append(Build.VERSION.RELEASE).append(";")
                .append(getLangCode()).append("_").append(countryCode).append(";").append(QsmApplication.sAppResInfo.getJaehuId())
                .append(")");

        // Prints to standard output rather than to the Android log.
        System.out.println("UserAgent : " + userAgent.toString());
        return userAgent.toString();
    }


    /**
     * Builds the GMKTV2_ token: encrypts deviceKey + ":::" + app code + version with a key of at
     * most 8 characters cut from app code + version, then escapes it with sytadorUrlEncode. If
     * encryption throws, the unencrypted text is escaped and returned instead.
     */
    private static String getSecretCode(Context con, String deviceKey, String versionName) {
        // 키는 최대 8자리
        String key = QsmApplication.sAppResInfo.getSytadorAppCode() + versionName;
        if (key.length() < 8) {
            // 7자리인 경우에만 공백 한 칸을 붙임
            for (int i = 1; 8 - key.length() == i; i++) {
                key += " ";
            }
        } else if (key.length() > 8) {
            // A longer key keeps its first 8 characters, so anything past the eighth character of
            // app code + version has no effect on the key.
            key = key.substring(0, 8);
        }

        String oneSeat = deviceKey + ":::" + QsmApplication.sAppResInfo.getSytadorAppCode() + versionName;
        try {
            oneSeat = CryptDES.encryptByKey(oneSeat, key);
            oneSeat = sytadorUrlEncode(oneSeat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "GMKTV2_" + oneSeat;
    }

    /**
     * Swaps each character in arrUrlEncodeTable for the marker at the same index in
     * arrSytadorCryptTable, so "a+b=" becomes "a_g_1_b_g_3_".
     */
    private static String sytadorUrlEncode(String value) {
        String[] arrUrlEncodeTable = {"_g_", "+", "/", "=", "&", "<", ">", "@"};
        String[] arrSytadorCryptTable = {
                "_g_8_", "_g_1_", "_g_2_",
                "_g_3_", "_g_4_", "_g_5_",
                "_g_6_", "_g_7_"
        };

        // The "_g_" entry is replaced first, so a "_g_" already in the input is marked before the
        // later replacements add their own "_g_" prefixes; running it later would rewrite those
        // new markers too.
        for (int i = 0; i < arrUrlEncodeTable.length; i++) {
            value = value.replace(arrUrlEncodeTable[i], arrSytadorCryptTable[i]);
        }

        return value;
    }

    /**
     * Returns the key saved in QsmPreference when one exists; otherwise it builds ANDROID_ID +
     * "____" + MAC address once, saves it and returns it. A null ANDROID_ID and an empty MAC
     * address give "____".
     */
    public static String getUUID(Context context) {
        if (!TextUtils.isEmpty(QsmPreference.getInstance(context).getUUID()))
            return QsmPreference.getInstance(context).getUUID();

        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String deviceUuid = String.format("%s____%s", androidId == null ? "" : androidId, getMACAddress());

        QsmPreference.getInstance(context).setUUID(deviceUuid);

        return deviceUuid;
    }

    /**
     * On Android M and later, reads the hardware address of the interface named wlan0 from
     * NetworkInterface; older versions ask WifiManager through QsmApplication.sAppContext. Returns
     * "" when no address is found or an exception is thrown.
     */
    public static String getMACAddress() {
        String macAddress = "";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface inter : interfaces) {
                    if (!inter.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }

                    if (inter == null) break;

                    byte[] macBytes = inter.getHardwareAddress();
                    if (macBytes == null) break;

                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < macBytes.length; i++) {
                        // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A,
                        // 0x1B give "0A:1B:" before the last colon is removed.
                        sb.append(String.format("%02X:", macBytes[i]));
                    }

                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // Returns at the first wlan0 interface; any other interface is skipped by the
                    // name check above.
                    return sb.toString();
                }

            } else {
                WifiManager wifiManager = (WifiManager) QsmApplication.sAppContext.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        macAddress = wifiInfo.getMacAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    /**
     * Returns null when the Wi-Fi service or its connection info is not available.
     */
    private static String getMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null) {
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        }

        return null;
    }

    /**
     * Uses the language saved in QsmPreference when it is not empty, otherwise the code from
     * getLangCodeByDeviceSetting.
     */
    public static String getLangCode() {
        String deviceLang;
        String appLang = QsmPreference.getInstance(QsmApplication.sAppContext).getLanguageType(QsmApplication.sAppContext);

        if (TextUtils.isEmpty(appLang))
            // 사용자가 따로 설정한 언어가 없으면, 기기 설정 언어를 따름
            deviceLang = getLangCodeByDeviceSetting(QsmApplication.sAppContext);
        else
            // 사용자가 따로 설정한 언어가 있으면, 사용자 설정 언어를 따름
            deviceLang = appLang;

        return deviceLang;
    }

    /**
     * 기기 설정 언어 얻기. 지정된 결과가 안나오면 en을 반환. (중국어 지원)
     *
     * @return ja:일본, ko: 한국어, id:인도네시아, zh-cn/zh-hk: 중국어, en: 기타지역(영어)
     */
    public static String getLangCodeByDeviceSetting(Context context) {
        // Starts at "en", which is what any language or country not handled below gets.
        String deviceLang = "en";

        String curLanguage = context.getResources().getConfiguration().locale.getLanguage();
        String curCountry = context.getResources().getConfiguration().locale.getCountry();
        String jpChannelPkgName = "jp.qoo10.android.qsm";

        // 일본 채널 관련 처리
        String jpBuildPkgName = context.getPackageName();
        // In the package named by jpChannelPkgName only Japanese is kept; every other device
        // language gives "en".
        if (jpBuildPkgName.equals(jpChannelPkgName)) {
            if ("ja".equals(curLanguage)) {
                deviceLang = "ja";
            } else {
                deviceLang = "en";
            }
        } else {
            // 그외 지역 처리
            if (curLanguage != null) {
                if (curLanguage.equals("zh")) {
                    if (curCountry != null) {
                        // Worked example: language "zh" with country "TW" gives "zh-hk", except in
                        // the QPostPro build, where the value stays "en"; "zh" with "CN" or any
                        // other country gives "zh-cn".
                        if (curCountry.equals("HK") || curCountry.equals("TW") || curCountry.equals("HANT")) {
                            if (!isQPostProApp()) {
                                deviceLang = curLanguage + "-hk";
                            }
                        } else {
                            deviceLang = curLanguage + "-cn";
                        }
                    } else {
                        deviceLang = curLanguage + "-cn";
                    }
                } else if (curLanguage.equals("ja") || curLanguage.equals("ko")) {
                    deviceLang = curLanguage;
                } else if (curLanguage.equals("in")) {
                    if (!isQPostProApp()) {
                        deviceLang = "id";
                    } else {
                        deviceLang = "en";
                    }
                } else {
                    deviceLang = "en";
                }
            } else {
                deviceLang = "en";
            }
        }

        // Logs under the tag "TEST" on every call.
        Log.i("TEST", "Current Lang : " + curLanguage + ", Country Code : " + curCountry);

        return deviceLang;

    }


    /**
     * Returns "latitude/longitude" from the last known fix of the best enabled provider that fits
     * a coarse, low-power criteria; it asks for no new fix, so the value can be old.
     */
    public static String getLocationInfo(Context con) {
        double latitude = 0;
        double longitude = 0;

        // Without ACCESS_FINE_LOCATION the location service is never queried.
        if (PermissionUtils.permissionCheck(con, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setSpeedRequired(false);
            criteria.setCostAllowed(true);

            String bestProvider = locationManager.getBestProvider(criteria, true);

            Location location = null;
            if (bestProvider != null) {
                try {
                    // A SecurityException is caught and leaves location null, which gives the zero
                    // result.
                    location = locationManager.getLastKnownLocation(bestProvider);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

        }

        // %f uses Locale.US, so setLocale does not change the decimal point. Without permission,
        // a provider or a last fix, this returns "0.000000/0.000000".
        return String.format(Locale.US, "%f/%f", latitude, longitude);
    }

    /**
     * Returns "WiFi", "3G" or "None"; any connected mobile network is reported as "3G", whatever
     * its generation.
     */
    public static String getNetworkState(Context con) {
        // WIFI가 최우선 연결
        String networkStat = "None";

        ConnectivityManager conMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfo3G = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is tested first, so a device with both Wi-Fi and mobile connected reports "WiFi".
        if (networkInfoWifi != null && networkInfoWifi.isConnected()) {
            networkStat = "WiFi";
        } else if (networkInfo3G != null && networkInfo3G.isConnected()) {
            networkStat = "3G";
        } else {
            networkStat = "None";
        }

        return String.format("%s", networkStat);
    }

    /**
     * Converts dp to pixels with the screen density and cuts the fraction off toward zero: 10 dp
     * at density 1.5 gives 15, and 1.3 dp gives 1.95, then 1.
     */
    public static int dipToPx(Context con, float dipValue) {
        DisplayMetrics metrics = con.getResources().getDisplayMetrics();
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);

        return pixel;
    }

    /**
     * Scans up to 100 running tasks and is true when a task's base (first) activity has both the
     * given package and class.
     */
    public static boolean isActivityRunning(Context con, String packageName, String className) {
        boolean isActivityRunning = false;

        ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks takes its count as a maximum, so tasks past the hundredth are never
        // checked.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo task : tasksInfo) {
            if (task.baseActivity.getPackageName().equals(packageName)) {
                if (task.baseActivity.getClassName().equals(className)) {
                    isActivityRunning = true;
                    break;
                }
            }
        }

        return isActivityRunning;
    }


    // Screen이 켜있는지(true) 꺼져있는지 체크
    public static boolean isScreenON(Context con) {
        // Reports the screen as on or off through PowerManager.isScreenOn.
        PowerManager powerManager = (PowerManager) con.getSystemService(Context.POWER_SERVICE);

        return powerManager.isScreenOn();
    }

    /**
     * Like isActivityRunning, but the package is matched on the task's base activity and the class
     * on its top activity.
     */
    public static boolean isTopActivityRunning(Context con, String packageName, String className) {
        boolean isTopActivityRunning = false;

        ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo task : tasksInfo) {
            if (task.baseActivity.getPackageName().equals(packageName)) {
                if (task.topActivity.getClassName().equals(className)) {
                    isTopActivityRunning = true;
                    break;
                }
            }
        }

        return isTopActivityRunning;
    }

    /**
     * Looks only at the single most recent task; the app counts as in the background unless that
     * task's top activity belongs to this package, and an empty list also gives true.
     */
    public static boolean isBackgroundState(Context con) {
        boolean isBackGroundState = true;

        ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);

        for (ActivityManager.RunningTaskInfo task : tasksInfo) {
            if (task.topActivity.getPackageName().equals(con.getPackageName())) {
                isBackGroundState = false;
                break;
            }
        }

        return isBackGroundState;
    }

    /**
     * Maps an app language code to a Locale and applies it both as the default Locale and to con's
     * resources. "zh" and "zh-hk" become zh_TW and "zh-cn" becomes zh_CN; other codes keep the
     * device's current country, so "ko" on a KR device becomes ko_KR.
     */
    public static void setLocale(Context con, String lan) {
        String myLocale = lan;
        String myCountry = "";

        if (lan.startsWith("zh")) {
            if (lan.equals("zh") || lan.equals("zh-hk")) {
                // 홍콩, 마카오, 대만 등의 지원에 따른 처리
                myCountry = "TW";
            } else {
                myCountry = "CN";
            }
            myLocale = "zh";
        } else {
            myCountry = con.getResources().getConfiguration().locale.getCountry();
        }

        // 일본 채널과 관련한 처리
        String jpChannelPkgName = "jp.qoo10.android.qsm";

        String jpBuildPkgName = con.getPackageName();
        if (jpBuildPkgName.equals(jpChannelPkgName)) {
            // In the package named by jpChannelPkgName any language not starting with "ja" becomes
            // "en", keeping the country chosen above.
            if (!myLocale.startsWith("ja")) myLocale = "en";
        }

        Locale newLocale = new Locale(myLocale, myCountry);
        // The default Locale also affects later default-locale formatting, such as the
        // SimpleDateFormat in getGMTTime.
        Locale.setDefault(newLocale);

        Configuration config = new Configuration();
        config.locale = newLocale;
        // Only the resources of con are updated.
        con.getResources().updateConfiguration(config, con.getResources().getDisplayMetrics());
    }

    public static String getOpenAPIFullUrl(String methodName) {
        // methodName is added without encoding, so "GetInfo" gives base URL + "/GetInfo?key=" +
        // API key.
        String url = QsmApplication.sAppResInfo.getOpenApiUrl() + "/" + methodName + "?key=" + QsmApplication.sAppResInfo.getApiKey();

        return url;
    }

    /**
     * True when PackageManager knows the package; NameNotFoundException is the only case mapped to
     * false.
     */
    public static boolean isInstalledApplication(Context con, String packageName) {
        PackageManager pm = con.getPackageManager();
        boolean existApp = false;

        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            existApp = true;
        } catch (PackageManager.NameNotFoundException e) {
            existApp = false;
        }

        return existApp;

    }

    /**
     * 현 사이트 코드에 따른 쇼핑앱 패키지명을 반환하는 메서드
     */
    public static String getCurrentShoppingApplicationPackage() {
        // The site code is compared in lower case but appended as it is stored, so a site code of
        // "sg" gives "net.sytador.shopping.sg"; "us" maps to the hub package instead of a
        // site-coded one.
        String appId;

        if ("cn".equals(QsmApplication.sAppResInfo.getContentsSiteCode().toLowerCase())) {
            appId = "net.sytador.shopping." + QsmApplication.sAppResInfo.getContentsSiteCode() + ".nonepush";

        } else if ("us".equals(QsmApplication.sAppResInfo.getContentsSiteCode().toLowerCase())) {
            appId = "net.sytador.shopping." + "hub";

        } else {
            appId = "net.sytador.shopping." + QsmApplication.sAppResInfo.getContentsSiteCode();

        }

        return appId;
    }

    /**
     * 다른 Q쇼핑 앱 띄우기 (설치되어 있지 않으면 스토어로 이동)
     *
     * @param con     Context
     * @param pkgName 실행할 앱의 패키지명
     */
    public static void moveToOtherApplication(Context con, String pkgName) {
        // Opens the installed app's launch activity; otherwise it goes to the store or web store
        // page for pkgName.
        if (isInstalledApplication(con, pkgName)) {
            con.startActivity(con.getPackageManager().getLaunchIntentForPackage(pkgName));
        } else {
            movePlayStoreForQShoppingAppDownload(con, pkgName);
        }
    }

    /**
     * Maps a known shopping package name to its URL scheme; null, empty or unknown names give "".
     */
    public static String getQoo10AppScheme(String pkgName) {
        String scheme = "";
        if (!TextUtils.isEmpty(pkgName)) {
            if ("net.sytador.shopping.sg".equals(pkgName)) {
                scheme = "qoo10sg://";
            } else if ("net.sytador.shopping.jp".equals(pkgName)) {
                scheme = "qoo10jp://";
            } else if ("net.sytador.shopping.id".equals(pkgName)) {
                scheme = "qoo10id://";
            } else if ("net.sytador.shopping.my".equals(pkgName)) {
                scheme = "qoo10my://";
            } else if ("net.sytador.shopping.hk".equals(pkgName)) {
                scheme = "qoo10hk://";
            } else if ("net.sytador.shopping.hub".equals(pkgName)) {
                scheme = "qoo10hub://";
            } else if ("com.m18.mobile.android".equals(pkgName)) {
                scheme = "m18://";
            } else if ("net.sytador.shopping.cn.nonepush".equals(pkgName)) {
                scheme = "qoo10cn://";
            }
        }
        return scheme;
    }


    /**
     * 구글 플레이 스토어(마켓)로 Q쇼핑앱 다운로드하기 위해 이동
     *
     * @param con 실행 구글 플레이 가능 여부를 확인하기 위한 Context
     *
     * @return 플레이 스토어(마켓) 이동 성공 시 true
     */
    public static boolean movePlayStoreForQShoppingAppDownload(Context con, String pkgName) {
        // Returns true when Google Play services reports SUCCESS and the market intent is tried;
        // otherwise it opens the web store page and returns false. The true result does not mean
        // the market app opened, because moveToMarketForAppDownload can still fall back to the
        // browser.
        boolean result = false;

        GoogleApiAvailability api = GoogleApiAvailability.getInstance();

        if (api.isGooglePlayServicesAvailable(con) == ConnectionResult.SUCCESS) {
            moveToMarketForAppDownload(con, pkgName);
            result = true;
        } else {
            moveToWebBrowserMarket(con, pkgName);
            result = false;
        }

        return result;
    }

    /**
     * 구글 플레이 스토어로 Q쇼핑앱 다운로드하기 위해 마켓으로 이동
     *
     * @param con Context
     */
    public static void moveToMarketForAppDownload(Context con, String pkgName) {
        Uri uri;

        try {
            uri = Uri.parse("market://details?id=" + pkgName);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            con.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            moveToWebBrowserMarket(con, pkgName);
        }
    }

    /**
     * 구글 플레이 스토어의 마켓 웹주소 브라우저
     * (구글 플레이 스토어로 Q쇼핑앱 다운로드하기 위해 웹주소로 이동)
     *
     * @param con Context
     */
    public static void moveToWebBrowserMarket(Context con, String pkgName) {
        // pkgName is put into the web store URL through %s without encoding.
        moveToWebBrowser(con, String.format("https://play.google.com/store/apps/details?id=%s", pkgName));
    }

    /**
     * 웹브라우저 띄우기
     *
     * @param con    Context
     * @param siteUrl 해당 사이트 주소
     */
    public static void moveToWebBrowser(Context con, String siteUrl) {
        // Nothing here catches ActivityNotFoundException, so when no app handles the URL the
        // exception goes to the caller.
        Uri uri = Uri.parse(siteUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }


    /**
     * Returns JSON with "hp_no" and "enc_hp_no". Both are empty unless all three phone and SMS
     * permissions are granted, the SIM reports a number, and the SIM's country maps to a calling
     * code.
     */
    public static String getSimHpNoJson(Context con) {
        String simNo = null;
        TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);

        // Without these permissions simNo stays null and the empty JSON is returned.
        if (PermissionUtils.permissionCheck(con, Manifest.permission.READ_SMS) &&
                PermissionUtils.permissionCheck(con, Manifest.permission.READ_PHONE_NUMBERS) &&
                PermissionUtils.permissionCheck(con, Manifest.permission.READ_PHONE_STATE)) {
            simNo = tm.getLine1Number();
        }

        // +Country code 빼고 0 추가
        if (!TextUtils.isEmpty(simNo)) {
            // Numbers starting with "+65" lose the code and get no leading 0. Any other "+" number
            // loses its country code and gains a "0". For example, "+821012345678"
            // becomes "01012345678".
            if (simNo.startsWith("+65")) {
                simNo = simNo.substring(3, simNo.length());
            } else {
                if (simNo.charAt(0) == '+') {
                    // ccEnd is the length of "+" plus the parsed calling code; if parsing fails it
                    // stays 3, which assumes a two-digit code.
                    int ccEnd = 3;
                    try {
                        ccEnd = 1 + String.valueOf(PhoneNumberUtil.getInstance().parse(simNo, null).getCountryCode()).length();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    simNo = "0" + simNo.substring(ccEnd, simNo.length());
                }
            }
        }

        // The calling code comes from the SIM country, not from the number, so a SIM reporting
        // "sg" gives 65 and "+6591234567" becomes hp_no "+65-91234567".
        String networkCountryIso = tm.getSimCountryIso().toUpperCase();
        PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
        int countryCode = pnu.getCountryCodeForRegion(networkCountryIso);

        JSONObject jsonObject = new JSONObject();
        // getCountryCodeForRegion returns 0 for an unknown or empty region, which gives the empty
        // result.
        if (countryCode == 0 || TextUtils.isEmpty(simNo)) {
            try {
                jsonObject.put("hp_no", "");
                jsonObject.put("enc_hp_no", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            String hp_no = "+" + countryCode + "-" + simNo;
            String gmtTime = getGMTTime("yyyy-MM-dd HH:mm:ss");
            // The encrypted value is a GMT timestamp, then "::", then hp_no, for example
            // "2000-01-01 00:00:00::+65-91234567" before encryption.
            String enc_hp_no = gmtTime + "::" + hp_no;
            try {
                enc_hp_no = CryptDES.encrypt(con, enc_hp_no);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                jsonObject.put("hp_no", hp_no);
                jsonObject.put("enc_hp_no", enc_hp_no);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Formats the current time in GMT; the format uses the default Locale, which setLocale can
     * change.
     */
    private static String getGMTTime(String format) {
        Date date = new Date();
        SimpleDateFormat sdfNow = new SimpleDateFormat(format);

        sdfNow.setTimeZone(TimeZone.getTimeZone("GMT"));

        return sdfNow.format(date);
    }

    /**
     * The positive button opens the store page for this app's own package; the negative button
     * only closes the dialog.
     */
    public static void showUpdateAlertDialog(final Context con) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(con);

        alertDialog.setPositiveButton(R.string.app_version_go_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveToMarketForAppDownload(con, con.getPackageName());
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(R.string.app_version_no_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.setMessage(R.string.app_version_release_new_version);
        alertDialog.show();
    }

    /**
     * Shows a custom exit dialog: OK ends the process through requestKillProcess and Cancel
     * dismisses it. The banner is shown and made clickable only when exitBannerBit is not null; a
     * click dismisses the dialog and then calls listener, which must then be non-null.
     */
    public static void showExitDialogWithAd(final Activity act, Bitmap exitBannerBit, final View.OnClickListener listener) {
        View contentsView = LayoutInflater.from(act).inflate(R.layout.view_exit_dialog_ad, null, true);

        final Dialog exitDialog = new Dialog(act);
        if (exitBannerBit != null) {
            ImageView contentImageView = (ImageView) contentsView.findViewById(R.id.contentImageView);
            // Wraps the bitmap in a RoundedDrawable built with the arguments 10 and 0.
            RoundedDrawable roundDrawable = new RoundedDrawable(exitBannerBit, 10, 0);
            contentImageView.setImageDrawable(roundDrawable);
            contentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    listener.onClick(v);
                }
            });
        }

        Button leftBtn = (Button) contentsView.findViewById(R.id.btnLeft);
        Button rihtBtn = (Button) contentsView.findViewById(R.id.btnRight);

        leftBtn.setText(R.string.cancel_text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        rihtBtn.setText(R.string.ok_text);
        rihtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestKillProcess(act);
            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // requestWindowFeature must come before setContentView, or Android throws.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(contentsView);
        exitDialog.show();
    }

    /**
     * Ends the app in order: it finishes the activities QsmApplication tracks, sends the task
     * back, finishes act, then kills this process.
     */
    public static void requestKillProcess(final Activity act) {
        QsmApplication.finishActivityStack();

        act.moveTaskToBack(true);
        act.finish();

        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) act.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(act.getPackageName());
    }

    /**
     * OK finishes act and then ends the process through requestKillProcess; Cancel only dismisses
     * the dialog.
     */
    public static void showExitDialog(final Activity act) {
        new AlertDialog.Builder(act)
                .setMessage(R.string.quit_message)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        act.finish();
                        requestKillProcess(act);
                    }
                })
                .setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * null or empty gives 0 and text that does not parse gives -1, so "12" gives 12 and "abc"
     * gives -1; callers cannot tell a real -1 from a failure.
     */
    public static int parseInt(String value) {
        int result = 0;

        try {
            if (!TextUtils.isEmpty(value))
                result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }

        return result;
    }

    /**
     * null, empty or text that does not parse all give 0.
     */
    public static double parseDouble(String value) {
        double result = 0;

        try {
            if (!TextUtils.isEmpty(value))
                result = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Matches only upper-case codes such as "SG"; any other code, including lower case, gives "".
     */
    public static String getShoppingAppPackage(String countryCode) {

        String shoppingPackage = "";

        if ("JP".equals(countryCode)) {
            shoppingPackage = "net.sytador.shopping.jp";
        } else if ("ID".equals(countryCode)) {
            shoppingPackage = "net.sytador.shopping.id";
        } else if ("MY".equals(countryCode)) {
            shoppingPackage = "net.sytador.shopping.my";
        } else if ("CN".equals(countryCode)) { // 중국
            shoppingPackage = "net.sytador.shopping.cn.nonepush";
        } else if ("HK".equals(countryCode)) { // 홍콩
            shoppingPackage = "net.sytador.shopping.hk";
        } else if ("US".equals(countryCode)) { // US, US HUB
            shoppingPackage = "net.sytador.shopping.hub";
        } else if ("SG".equals(countryCode)) { // SG
            shoppingPackage = "net.sytador.shopping.sg";
        }

        return shoppingPackage;
    }

    /**
     * Covers four countries only, upper case; anything else gives "".
     */
    public static String getQsquareAppPackage(String countryCode) {
        String qStdPackage = "";

        if ("JP".equals(countryCode)) {
            qStdPackage = "net.sytador.qstyle.jp";
        } else if ("CN".equals(countryCode)) {
            qStdPackage = "net.sytador.qstyle.cn";
        } else if ("US".equals(countryCode)) { // US, US HUB
            qStdPackage = "net.sytador.qstyle.hub";
        } else if ("SG".equals(countryCode)) { // SG
            qStdPackage = "net.sytador.qstyle.sg";
        }

        return qStdPackage;
    }


    /**
     * Returns the language of con's current configuration, which setLocale can change.
     */
    public static String getLanguage(Context con) {
        return con.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Opens WebActivity with the URL in the "url" extra; SINGLE_TOP hands the intent to an
     * existing WebActivity at the top of the task instead of creating another.
     */
    public static void startWebActivitySingleTop(Context ctx, String webUrl) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("url", webUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    /**
     * Returns the country code for the first host rule that matches orgUrl, "M18" or "QB" for
     * those hosts, and the current site code from QsmPreference when there is no host or none of
     * the hosts match.
     */
    public static String getTargetNation(Context context, String orgUrl) {
        String nationCode = "";

        UriChecker uriChecker = new UriChecker(orgUrl);
        if (!uriChecker.hasHost()) // 대상 없음
            nationCode = QsmPreference.getInstance(context).getCurrentSiteCode();
        else if (uriChecker.hasTargetHost("qoo10.sg")) // SG
            nationCode = "SG";
        else if (uriChecker.hasTargetHost("qoo10.com")) // US, US HUB
            nationCode = "US";
        else if (uriChecker.hasTargetHost("qoo10.my")) // MY
            nationCode = "MY";
        else if (uriChecker.hasTargetHost("qoo10.co.id")) // ID
            nationCode = "ID";
        else if (uriChecker.hasTargetHost("qoo10.cn")) // CN
            nationCode = "CN";
        else if (uriChecker.hasTargetHost("qoo10.hk")) // HK
            nationCode = "HK";
        else if (uriChecker.hasTargetHost("m18.com")) // M18
            nationCode = "M18";
        else if (uriChecker.hasTargetHost("quube.xyz")) // QB
            nationCode = "QB";
        else
            nationCode = QsmPreference.getInstance(context).getCurrentSiteCode();

        return nationCode;
    }

    /**
     * False when no login info is saved; otherwise true only when the whole url argument equals
     * one of the login's service nations, ignoring case, so "sg" matches "SG".
     */
    public static boolean isRelatedNation(Context context, String url) {

        if (QsmPrefLogin.getInstance(context).getLoginInfoValue() == null) {
            return false;
        }

        String[] nations = QsmPrefLogin.getInstance(context).getLoginInfoValue().getSvcNations();
        for (String nation : nations) {
            if (url.equalsIgnoreCase(nation)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the running app's package name equals packageName.
     */
    public static boolean checkBuildTarget(String packageName) {
        return QsmApplication.sAppContext.getPackageName().equals(packageName);
    }

    /**
     * getLangCodeByDeviceSetting uses this to hold back the "zh-hk" and "id" language codes.
     */
    public static boolean isQPostProApp() {
        return checkBuildTarget("mobile.qoo10.qpostpro");
    }


    /**
     * 앱 전체 캐쉬삭제
     *
     * 컨텐츠 캐쉬를 지우고
     * webview 관련 캐쉬와 DB를 초기화 하고
     * 컨텐츠 매니저에서 관리하는 컨텐츠 버전 정보를 초기화 한다.
     *
     * @param con Context
     */
    public static void clearApplicationCache(Context con) {
        // Clears the contents cache first, then the WebView cache and databases, then the content
        // versions.
        ContentsCacheHelper.INSTANCE.clearCache();

        // A temporary WebView exists only to call clearCache(true), which also clears the cache
        // files on disk; it is destroyed straight after. WebView must be built on the main thread.
        WebView wv = new WebView(con);
        wv.clearCache(true);
        con.deleteDatabase("webview.db");
        con.deleteDatabase("webviewCache.db");
        wv.destroy();

        // Clearing the version info after the cache keeps ContentsManager from treating removed
        // contents as current.
        ContentsManager.getInstance().clearContentsVersion();
    }

    /**
     * 디렉토리 하위의 파일을 재귀적으로 삭제한다. (디렉토리 자체는 남음)
     * dir 이 null 이면 앱 내부 캐쉬 디렉토리를 대상으로 한다.
     *
     * @param con Context
     * @param dir 삭제할 디렉토리
     */
    public static void clearApplicationCacheDir(Context con, File dir) {
        // Deletes files only, so subdirectories stay as empty folders, just as dir does.
        if (dir == null) {
            dir = con.getCacheDir();
        }
        if (dir == null){
            return;
        }

        File[] arrChildren = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (arrChildren == null){
            return;
        }

        try {
            for (File file : arrChildren) {
                if (file.isDirectory())
                    clearApplicationCacheDir(con, file);
                else {
                    // The result of delete is ignored, so a file that cannot be removed is skipped
                    // without notice.
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 현재 사이트에 해당하는 앱이 설치되어 있으면 스키마로 url 값 전달,
     * 설치되어 있지 않으면 url 을 ACTION_VIEW 로 실행
     *
     * @param type   type=보여질 menu 값 (order)
     * @param url    사이트 앱으로 넘길 url값
     */
    public static void sendSchemeToSiteApp(Context req, String type, String url) {
        // Picks the scheme and package from the stored site code ("qb", "in", "cn", or the sg app
        // for any other code) and calls the scheme only when that package is installed; otherwise
        // url is opened as a plain link.
        String schemeApp;
        String schemePkgName;
        String currnetSite = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();

        if (currnetSite.equals("qb")) {
            schemeApp = "qube";
            schemePkgName = "xyz.quube.mobile";

        } else if (currnetSite.equals("in")) {
            schemeApp = "qstlin";
            schemePkgName = "mobile.qoo10.qstlin";

        } else if (currnetSite.equals("cn")) {
            schemeApp = "m18";
            schemePkgName = "com.m18.mobile.android";

        } else {
            schemeApp = "qoo10sg";
            schemePkgName = "net.sytador.shopping.sg";
        }

        if (QsmUtils.isInstalledApplication(QsmApplication.sAppContext, schemePkgName)) {
            sendScheme(req, schemeApp, type, url);
        } else {
            sendIntentActionView(req, url);
        }
    }

    /**
     * qoo10.sg 앱 실행하는 부분 메서드
     *
     * @param req    App 실행시 수행을 위한 context
     * @param appVar   qoo10.sg controller에 정의된 type code 고유값
     * @param url    qoo10.sg 로 넘길 url값
     */
    public static void sendQoo10Scheme(Context req, String appVar, String url) {
        // Always sends to the "qoo10sg" scheme, whether or not that app is installed.
        sendScheme(req, "qoo10sg", appVar, url);
    }

    public static void sendScheme(Context req, String targetApp, String appVar, String url) {

        if (!TextUtils.isEmpty(targetApp)) {
            String connURL = targetApp + "://" + appVar + "?url=" + Uri.encode(url);
            sendIntentActionView(req, connURL);
        }
    }


    /**
     * Catches every exception from starting the view intent, including a missing handler, and only
     * prints it, so the caller gets no signal on failure.
     */
    public static void sendIntentActionView(Context ctx, String tUrl) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(tUrl));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
