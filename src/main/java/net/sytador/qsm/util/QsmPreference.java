/*
 * Keeps the app's settings in one private SharedPreferences file named after the package, behind a
 * lazily built process-wide instance. Each setting pairs a private key constant with a getter and
 * a setter: the getter supplies a fixed default when the key is absent, and the setter writes one
 * value through an editor. Most setters use commit, which writes synchronously before returning;
 * the inquiry alarm setter uses apply, which writes in the background. The site code ties several
 * settings together: it is lowercased on write, defaults from the package name, and also selects
 * the key under which menu state is stored.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qsm.QsmApplication;

/**
 *
 * 각종 설정값 관련
 *

 */
public class QsmPreference {

    /**
     * Public key name for a string setting, read and written through the generic getString and
     * putString methods rather than a dedicated pair.
     */
    public static final String PRINTER_CONNECT_HISTORY = "printer_connect_history";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile QsmPreference sInstance = null;
    private SharedPreferences mPref;

    /**
     * Only the first call's Context is used to open the preferences file; later calls return the
     * same instance whatever Context they pass. The outer null check skips locking once the
     * instance exists, and the inner check stops two threads that both saw null from each building
     * one.
     */
    public static QsmPreference getInstance(Context con) {
        if (sInstance == null) {
            synchronized (QsmPreference.class) {
                if (sInstance == null) {
                    sInstance = new QsmPreference(con);
                }
            }
        }
        return sInstance;
    }

    private QsmPreference(Context con) {
        // Opens the file named after the package in private mode, so every caller of getInstance
        // reads and writes the same stored values across restarts.
        mPref = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Generic accessor for any caller-supplied key; returns defValue when that key has never been
     * written.
     */
    public String getString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(key, value);
        // commit writes to disk before returning and reports success as a boolean, which is
        // ignored here and in the other setters.
        edit.commit();
    }

    /**
     * Key for the stored UUID; getUUID returns an empty string until setUUID has run.
     */
    private final String UUID_DATA = "uuid_data";

    public void setUUID(String data) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(UUID_DATA, data);
        edit.commit();
    }

    public String getUUID() {
        return mPref.getString(UUID_DATA, "");
    }

    private final String PUSH_TYPE = "push_type";

    public void setPushType(String pushType) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(PUSH_TYPE, pushType);
        edit.commit();
    }

    public String getPushType() {
        return mPref.getString(PUSH_TYPE, "");
    }

    /**
     * PUSH KEY 값 저장 키
     */
    private final String C2DM_KEY = "c2dm_key";
    private String GCMRegKey;

    public String getC2DMRegKey() {
        return mPref.getString(C2DM_KEY, "");
    }

    public void setC2DMRegKey(String data) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(C2DM_KEY, data);
        edit.commit();
    }

    private final String GCM_KEY = "gcm_key";

    public String getGCMRegKey() {
        return mPref.getString(GCM_KEY, "");
    }

    public void setGCMRegKey(String data) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(GCM_KEY, data);
        edit.commit();
    }

    /**
     * 언어 타입
     */
    private final String LANGUAGE_TYPE = "language_type";

    /**
     * 선택된 언어 가져오기
     *
     * @param con
     * @return
     */
    public String getLanguageType(Context con) {
        // Returns an empty string until setLanguageType has stored a value.
        return mPref.getString(LANGUAGE_TYPE, "");
    }

    public void setLanguageType(String type) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(LANGUAGE_TYPE, type);
        edit.commit();
    }

    /**
     * 푸시 알람 수신 여부
     */
    private final String PUSH_ALARAM_TYPE = "push_alram_type";

    /**
     * Stored as an int; getPushAlaramType returns 1 when nothing has been stored.
     */
    public void setPushAlaramType(int data) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putInt(PUSH_ALARAM_TYPE, data);
        edit.commit();
    }

    private final String INQUIRY_PUSH_ALARM_TYPE = "inquiry_push_alarm_type";

    public void setInquiryPushAlarmType(boolean on) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(INQUIRY_PUSH_ALARM_TYPE, on);
        // apply updates the in-memory value at once and writes to disk in the background, unlike
        // the commit used by the other setters; getInquiryPushAlarmType defaults to true.
        edit.apply();
    }

    /**
     * 새로운 버전 유무
     */
    private final String LAST_APP_VERSION = "last_app_version";

    public void setNewAppVersion(String data) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(LAST_APP_VERSION, data);
        edit.commit();
    }

    private final String SHOW_ERROR_LOG = "showErrorLog";

    /**
     * 에러로그 정보 표시화면 출력 여부
     *
     * @return
     */
    public boolean isShowErrorLog() {
        return mPref.getBoolean(SHOW_ERROR_LOG, false);
    }

    public void setShowErrorLog(boolean isON) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(SHOW_ERROR_LOG, isON);
        edit.commit();

        // Besides persisting the flag, mirrors it into the static ContentsManager.sShowErrorLog so
        // code reading that field sees the change immediately without going through the
        // preferences.
        ContentsManager.sShowErrorLog = isON;
    }

    private final String SHOW_PUSH_DATE = "showPushDate";

    public boolean isPushDateShow() {
        return mPref.getBoolean(SHOW_PUSH_DATE, false);
    }

    /**
     * 푸쉬시간 출력 여부
     *
     * @param isON
     */
    public void setPushDateShow(boolean isON) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(SHOW_PUSH_DATE, isON);
        edit.commit();
    }

    /**
     * The test URL, test web URL and test API settings each default to an empty string while
     * unset.
     */
    private final String SHPF_CURRENT_TEST_URL = "currentTestUrl";

    public String getCurrentTestUrl() {
        return mPref.getString(SHPF_CURRENT_TEST_URL, "");
    }

    /**
     * 테스트 url 설정
     *
     * @param testUrl
     */
    public void setCurrentTestUrl(String testUrl) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(SHPF_CURRENT_TEST_URL, testUrl);
        edit.commit();
    }

    private final String SHPF_CURRENT_TEST_WEB_URL = "currentTestWebUrl";

    public String getCurrentTestWebUrl() {
        return mPref.getString(SHPF_CURRENT_TEST_WEB_URL, "");
    }

    /**
     * 테스트 web url 설정
     *
     * @param testUrl
     */
    public void setCurrentTestWebUrl(String testUrl) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(SHPF_CURRENT_TEST_WEB_URL, testUrl);
        edit.commit();
    }

    private final String SHPF_CURRENT_TEST_API = "currentTestApi";

    public String getCurrentTestApi() {
        return mPref.getString(SHPF_CURRENT_TEST_API, "");
    }

    /**
     * 테스트 api 설정
     */
    public void setCurrentTestApi(String testUrl) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(SHPF_CURRENT_TEST_API, testUrl);
        edit.commit();
    }

    private final String FILE_LOG_ON_OFF = "fileLogOnOff";

    /**
     * 파일 로그 On Off
     *
     * @param isOn
     */
    public void setFileLogOnOff(boolean isOn) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(FILE_LOG_ON_OFF, isOn);
        edit.commit();
    }

    private final String SHOW_LOGCAT = "showLogcat";

    /**
     * 로그캣 출력
     *
     * @param isOn
     */
    public void setLogcatShow(boolean isOn) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(SHOW_LOGCAT, isOn);
        edit.commit();
    }

    private final String WEBVIEW_DEBUGING_MODE = "webviewDebugingMode";

    /**
     * WebView 디버깅모드 여부 리턴
     *
     * @return
     */
    public boolean isWebViewDebugginEnabled() {
        return mPref.getBoolean(WEBVIEW_DEBUGING_MODE, false);
    }

    /**
     * WebView 디버깅모드 여부 설정
     *
     * @param isEnabled
     */
    public void setWebViewDebuggingEnabled(boolean isEnabled) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(WEBVIEW_DEBUGING_MODE, isEnabled);
        edit.commit();
    }

    private final String SHOW_SELECT_NATION_LIST = "show_select_nation_list";

    /**
     * 국가 선택 이력 여부 설정
     *
     * @param isOn
     */
    public void setIsSelectedNation(boolean isOn) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(SHOW_SELECT_NATION_LIST, isOn);
        edit.commit();
    }

    private final String CURRENT_SITE_CODE = "current_site_code";

    /**
     * 선택한 국가에 대한 사이트 코드
     *
     * @param siteCode
     */
    public void setCurrentSiteCode(String siteCode) {
        // Lowercased before storing, so 'SG' and 'sg' are saved the same way; a null siteCode
        // throws NullPointerException here.
        siteCode = siteCode.toLowerCase();

        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(CURRENT_SITE_CODE, siteCode);
        edit.commit();
    }

    private final String CURRENT_APP_INFO = "current_app_info";

    /**
     * 선택된 국가에 대한 앱 정보 json 데이터
     *
     * @param jsonData
     */
    public void setCurrentAppInfoJson(String jsonData) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(CURRENT_APP_INFO, jsonData);
        edit.commit();
    }

    /**
     * 새로운 버전코드 기록값 가져오기
     */
    public String getNewAppVersion() {
        return mPref.getString(LAST_APP_VERSION, "");
    }

    /**
     * 푸시 알람 수신 여부 설정 값 가져오기
     */
    public int getPushAlaramType() {
        // The default of 1 applies until setPushAlaramType has been called.
        return mPref.getInt(PUSH_ALARAM_TYPE, 1);
    }

    public boolean getInquiryPushAlarmType() {
        // Defaults to true, unlike the other boolean settings here, which default to false.
        return mPref.getBoolean(INQUIRY_PUSH_ALARM_TYPE, true);
    }

    private final String DEVELOPER_MODE = "developer_mode";

    /**
     * 개발자 모드 설정
     */
    public void setDeveloperMode(boolean mode) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(DEVELOPER_MODE, mode);
        edit.commit();
    }

    /**
     * 개발자모드 여부 리턴
     */
    public boolean isDeveloperMode() {
        return mPref.getBoolean(DEVELOPER_MODE, false);
    }

    private final String LOGCAT_MODE = "LOGCAT_MODE";

    /**
     * LogCat 출력여부 리턴
     */
    public boolean isShowLogcat() {
        return mPref.getBoolean(SHOW_LOGCAT, false);
    }


    private final String FILE_LOG_MODE = "FILE_LOG_MODE";

    /**
     * 파일 로그 기록 여부
     */
    public boolean getFileLogOnOff() {
        return mPref.getBoolean(FILE_LOG_ON_OFF, false);
    }


    /**
     * 선택된 사이트 코드
     */
    public String getCurrentSiteCode() {
        // Builds the first-run default from the package name: 'jp' when it equals the fixed
        // package value below, otherwise 'sg'.
        String siteCode = "sg";
        if (QsmApplication.sAppContext.getPackageName().equals("jp.qoo10.android.qsm")) {
            siteCode = "jp";
        } else {
            siteCode = "sg";
        }

        //최초 설치시 디폴트데이터 예외처리
        String cSiteCode = mPref.getString(CURRENT_SITE_CODE, siteCode).toLowerCase();
        // The first read lowercases either the stored code or the default. The second read returns
        // the stored code as stored when the key exists, and falls back to that lowercased value
        // only when it does not. Example: on a fresh install whose package does not match, no key
        // exists, so both reads yield 'sg'.
        return mPref.getString(CURRENT_SITE_CODE, cSiteCode);
    }

    /**
     * 선택된 앱 정보 json 데이터
     */
    public String getCurrentAppInfoJson() {
        return mPref.getString(CURRENT_APP_INFO, "");
    }

    /**
     * 국가 선택 이력 여부 체크
     */
    public boolean isSelectedNation() {
        return mPref.getBoolean(SHOW_SELECT_NATION_LIST, false);
    }

    private final String DIDSPLAY_TITLE_LIST = "display_title_list";
    /**
     * Menu state is kept under a key suffixed with the current site code, e.g.
     * 'menu_state_data_sg', so each site keeps its own menu state and changing the site code
     * changes which value is read and written.
     */
    private final String MENU_STATE_DATA = "menu_state_data";
    // 사이트코드에 따라 유지될수 있도록
    public String getMenuStateData() {
        // Returns an empty string when nothing was saved for the current site.
        return mPref.getString(MENU_STATE_DATA + "_" + getCurrentSiteCode(), "");
    }

    public void setMenuStateData(String json) {
        SharedPreferences.Editor edit = mPref.edit();
        // The site code is resolved at write time, so a later setCurrentSiteCode call leaves data
        // already saved under the old code in place.
        edit.putString(MENU_STATE_DATA + "_" + getCurrentSiteCode(), json);
        edit.commit();
    }
}
