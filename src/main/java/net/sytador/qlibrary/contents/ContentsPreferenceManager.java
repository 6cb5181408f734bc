/*
 * Persists contents-manager state in several SharedPreferences files. These are a general store,
 * an original store whose name ignores the nation, and separate files for local versions, server
 * versions, checksums, local directory names and the last server version check time. One instance
 * is held statically: getInstance creates it once with default naming, and newInstance replaces it
 * with one whose file names carry a nation suffix. Every write uses commit, so it completes
 * synchronously before the method returns.
 */
package net.sytador.qlibrary.contents;

import android.content.Context;
import android.content.SharedPreferences;

public class ContentsPreferenceManager {

    public static final String BOOL_INSTALLED_CONTENTS_FILES = "installed_contents_files";
    public static final String STRING_INSTALLED_CONTENTS_INFO_JSON = "installed_contents_info_json";
    public static final String STRING_INSTALLED_CONTENTS_NATION = "installed_contents_nation";

    /**
     * Not synchronized; both factory methods assign this field, and whichever ran last decides
     * which files later getInstance calls use.
     */
    private static ContentsPreferenceManager ourInstance;

    public static ContentsPreferenceManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new ContentsPreferenceManager(context);
        }
        return ourInstance;
    }

    public static ContentsPreferenceManager newInstance(Context context, String nationCode) {
        ourInstance = new ContentsPreferenceManager(context, nationCode);
        return ourInstance;
    }

    /**
     * pref depends on the nation, while originPref always uses the package name plus
     * _contents_manager, so values stored there read the same for every nation.
     */
    private SharedPreferences pref, originPref;

    private SharedPreferences localVersionPref;
    private SharedPreferences serverVersionPref;
    private SharedPreferences fileCheckSumPref;
    private SharedPreferences localContentsDirNamePref;
    private SharedPreferences versionSyncTimePref;

    private ContentsPreferenceManager(Context context) {
        // Passing sg through getSharedPreferencesName yields the unsuffixed name, so this default
        // instance shares its files with instances made for sg, jp or m18.
        pref = getSharedPreferences(context, getSharedPreferencesName(context.getPackageName() + "_contents_manager", "sg"));
        originPref = getSharedPreferences(context, context.getPackageName() + "_contents_manager");

        localVersionPref = getSharedPreferences(context, ContentsManagerConfiguration.LOCAL_CONTENTS_VERSION);
        serverVersionPref = getSharedPreferences(context, ContentsManagerConfiguration.SERVER_CONTETNS_VERSION);
        fileCheckSumPref = getSharedPreferences(context, ContentsManagerConfiguration.CONTENTS_FILE_CHECKSUM);
        localContentsDirNamePref = getSharedPreferences(context, ContentsManagerConfiguration.LOCAL_CONTENTS_DIR_NAME);
        versionSyncTimePref = getSharedPreferences(context, ContentsManagerConfiguration.SERVER_VERSION_CHECK_TIME);
    }

    private ContentsPreferenceManager(Context context, String nationCode) {
        pref = getSharedPreferences(context, getSharedPreferencesName(context.getPackageName() + "_contents_manager", nationCode));
        originPref = getSharedPreferences(context, context.getPackageName() + "_contents_manager");

        localVersionPref = getSharedPreferences(context, getSharedPreferencesName(ContentsManagerConfiguration.LOCAL_CONTENTS_VERSION, nationCode));
        serverVersionPref = getSharedPreferences(context, getSharedPreferencesName(ContentsManagerConfiguration.SERVER_CONTETNS_VERSION, nationCode));
        fileCheckSumPref = getSharedPreferences(context, getSharedPreferencesName(ContentsManagerConfiguration.CONTENTS_FILE_CHECKSUM, nationCode));
        localContentsDirNamePref = getSharedPreferences(context, getSharedPreferencesName(ContentsManagerConfiguration.LOCAL_CONTENTS_DIR_NAME, nationCode));
        versionSyncTimePref = getSharedPreferences(context, getSharedPreferencesName(ContentsManagerConfiguration.SERVER_VERSION_CHECK_TIME, nationCode));
    }

    private SharedPreferences getSharedPreferences(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Example: name com.example_contents_manager and nation KR give
     * com.example_contents_manager_KR, because the comparison lowercases but the suffix keeps the
     * caller's case. Nation SG, jp or M18 gives the bare name, and a null nation throws
     * NullPointerException.
     */
    private String getSharedPreferencesName(String name, String nation) {
        return ("sg".equals(nation.toLowerCase()) || "jp".equals(nation.toLowerCase()) ||
                "m18".equals(nation.toLowerCase())) ? name : name + "_" + nation;
    }

    /**
     * Clears local versions, server versions and checksums, but keeps the directory names and the
     * sync time.
     */
    public void clearContentsVersion() {
        clearLocalContentsVersion();
        serverVersionPref.edit().clear().commit();
        fileCheckSumPref.edit().clear().commit();
    }

    public void clearLocalContentsVersion() {
        localVersionPref.edit().clear().commit();
    }

    public long getServerVersionSyncTime() {
        // Returns 0 until setServerVersionSyncTime has stored a time.
        return versionSyncTimePref.getLong(ContentsManagerConfiguration.SERVER_VERSION_CHECK_TIME, 0);
    }

    public void setServerVersionSyncTime(long currentTime) {
        SharedPreferences.Editor editor = versionSyncTimePref.edit();
        editor.putLong(ContentsManagerConfiguration.SERVER_VERSION_CHECK_TIME, currentTime);
        editor.commit();
    }

    public void setLocalContentsDirName(String dirName, String dirPref) {
        SharedPreferences.Editor editor = localContentsDirNamePref.edit();
        editor.putString(dirName, dirPref);
        editor.commit();
    }

    /**
     * Falls back to dirName itself, so a directory with no stored mapping resolves to its own
     * name.
     */
    public String getLocalContentsDirName(String dirName) {
        return localContentsDirNamePref.getString(dirName, dirName);
    }

    public String getLocalContentsVersion(String contentsName) {
        // A missing version reads as the string 0, in this store and in the server store alike.
        return localVersionPref.getString(contentsName, "0");
    }

    public void setLocalContentsVersion(String contentsName, String contentsVersion) {
        SharedPreferences.Editor editor = localVersionPref.edit();
        editor.putString(contentsName, contentsVersion);
        editor.commit();
    }

    public String getServerContentsVersion(String contentsName) {
        return serverVersionPref.getString(contentsName, "0");
    }

    public void setServerContentsVersion(String contentsName, String contentsVersion) {
        SharedPreferences.Editor editor = serverVersionPref.edit();
        editor.putString(contentsName, contentsVersion);
        editor.commit();
    }


    public void putString(String key, String value) {
        // STRING_INSTALLED_CONTENTS_NATION 은 nation 과 무관한 원본 pref 에 저장
        if (STRING_INSTALLED_CONTENTS_NATION.equals(key)) {
            SharedPreferences.Editor editor = originPref.edit();
            editor.putString(key, value);
            editor.commit();

        } else {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Routes keys the same way as putString, so the installed nation is read from originPref and
     * every other key from the nation-specific pref.
     */
    public String getString(String key, String defValue) {
        if (STRING_INSTALLED_CONTENTS_NATION.equals(key)) {
            return originPref.getString(key, defValue);
        }
        return pref.getString(key, defValue);
    }


    /**
     * Booleans always go to the nation-specific pref, including BOOL_INSTALLED_CONTENTS_FILES.
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

}
