/*
 * Keeps the signed-in account's state in one app-private SharedPreferences file named after the
 * package and answers role checks from it. setEncodedLoginInfoValue is the main entry point. It
 * stores the decoded login JSON and from it fills the login origin, SSM type, vendor and branch
 * codes and sub id, which the is* methods then read. resetLoginState clears those fields by
 * writing empty strings and leaves gender and the keep-login flag untouched. A single lazily
 * created instance serves the whole process.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.sytador.qsm.data.LoginInfoData;
import net.sytador.qsm.data.SSMType;
import net.sytador.qsm.main.data.MainDataRequester;

public class QsmPrefLogin {

    /**
     * volatile, so the double-checked getInstance publishes a fully constructed instance to other
     * threads.
     */
    private static volatile QsmPrefLogin sInstance;

    /**
     * Preference keys; renaming one loses any value already stored under the old key.
     */
    final private String GENDER_VALUE = "gender_value";
    final private String LOGIN_KEY_VALUE = "loginKeyValue";
    final private String LOGIN_KEEP = "loginKeep";
    final private String LOGIN_INFO_JSON = "loginInfoJson";
    final private String LOGIN_SUB_ID = "loginSubId";
    final private String LOGIN_MENU_INFO = "loginMenuInfo";
    final private String LOGIN_VENDOR_CODE = "loginVendorCode";
    final private String LOGIN_BRANCH_CODE = "loginBranchCode";
    final private String LOGIN_SSM_TYPE = "loginSSMType";
    final private String LOGIN_WHERE = "loginWhere";
    final private String LOGIN_EXTENSION_NUMBER = "loginExtensionNumber";

    private SharedPreferences mPref;

    private QsmPrefLogin(Context context) {
        mPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used to open the preferences; later contexts are ignored.
     */
    public static QsmPrefLogin getInstance(Context con) {
        if (sInstance == null) {
            synchronized (QsmPreference.class) {
                if (sInstance == null) {
                    sInstance = new QsmPrefLogin(con);
                }
            }
        }

        return sInstance;
    }

    public String getGenderValue() {
        String genderValue = mPref.getString(GENDER_VALUE, "");
        return genderValue;
    }

    /**
     * Logged in means a non-empty login key; when QsmUtils.isQPostProApp() is true, a non-empty
     * extension number is also required.
     */
    public boolean isLoginState() {
        boolean isLoginState = !TextUtils.isEmpty(mPref.getString(LOGIN_KEY_VALUE, ""));

        if (QsmUtils.isQPostProApp()) {
            if (!isLoginState || TextUtils.isEmpty(getExtensionNumber())) {
                isLoginState = false;
            }
        }

        return isLoginState;
    }

    /**
     * Passing an empty value makes setEncodedLoginInfoValue skip its derivation step, so only the
     * stored strings are blanked.
     */
    public void resetLoginState() {
        setEncodedLoginInfoValue("");
        setLoginKeyValue("");
        setLoginSubId("");
        setQsmMenuInfo("");
        setVendorCode("");
        setBranchCode("");
        setSSMType("");
        setLoginWhere("");
        setExtensionNumber("");
    }

    public void setLoginKeyValue(String value, boolean isKeep) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_KEY_VALUE, value);
        editor.commit();
    }

    public String getLoginKeyValue() {
        String loginKeyValue = mPref.getString(LOGIN_KEY_VALUE, "");
        return loginKeyValue;
    }

    public void setLoginKeyValue(String value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_KEY_VALUE, value);
        editor.commit();
    }

    public void setLoginSubId(String value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_SUB_ID, value);
        editor.commit();
    }

    public String getLoginSubId() {
        return mPref.getString(LOGIN_SUB_ID, "");
    }


    private void setLoginWhere(String where) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_WHERE, where);
        editor.commit();
    }

    private String getLoginWhere() {
        return mPref.getString(LOGIN_WHERE, "");
    }

    private void setSSMType(String ssmType) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_SSM_TYPE, ssmType);
        editor.commit();
    }

    private String getSSMType() {
        String ssmType = mPref.getString(LOGIN_SSM_TYPE, "");
        return ssmType;
    }

    private void setVendorCode(String vendorCode) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_VENDOR_CODE, vendorCode);
        editor.commit();
    }

    public String getVendorInfo() {
        return mPref.getString(LOGIN_VENDOR_CODE, "");
    }

    private void setBranchCode(String branchCode) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_BRANCH_CODE, branchCode);
        editor.commit();
    }

    public String getBranchInfo() {
        return mPref.getString(LOGIN_BRANCH_CODE, "");
    }

    /**
     * An account counts as master when no sub id is stored.
     */
    public boolean isMasterAccount() {
        return TextUtils.isEmpty(getLoginSubId()) ? true : false;
    }

    /**
     * Compares the stored SSM type string through SSMType.isEqualTo; the ETicket and vendor checks
     * below work the same way.
     */
    public boolean isSSMBranch() {
        String ssmType = getSSMType();
        return SSMType.BRANCH.isEqualTo(ssmType);
    }

    public boolean isSSMETicketBranch() {
        String ssmType = getSSMType();
        return SSMType.ETICKET_BRANCH.isEqualTo(ssmType);
    }

    public boolean isSSMVendor() {
        String ssmType = getSSMType();
        return SSMType.VENDOR.isEqualTo(ssmType);
    }

    /**
     * True for a master account or an SSM or QCS login, whichever holds.
     */
    public boolean isQSMorSSM() {
        return isMasterAccount() || isSSMLogin();
    }

    /**
     * Case-insensitive match on the stored origin; the empty origin left by a reset gives false.
     */
    public boolean isSSMLogin() {
        String loginWhere = getLoginWhere();
        return "SSM".equalsIgnoreCase(loginWhere) || "QCS".equalsIgnoreCase(loginWhere);
    }


    /**
     * Base64-decodes value into JSON and stores it; if decoding throws, an empty string is stored
     * instead. A non-empty value is then read back through getLoginInfoValue, so it must decode to
     * JSON that parses as LoginInfoData.
     */
    public void setEncodedLoginInfoValue(String value) {
        String decodeStr = "";
        try {
            byte[] data = Base64.decode(value, Base64.DEFAULT);
            // new String(byte[]) decodes with the platform default charset.
            decodeStr = new String(data);
        } catch (Exception e) {
        }

        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_INFO_JSON, decodeStr);
        editor.commit();

        if (TextUtils.isEmpty(value) == false) {
            LoginInfoData loginInfo = getLoginInfoValue();

            String loginWhere = loginInfo.getLoginWhere();

            setLoginWhere(loginWhere);

            // Vendor code, branch code and SSM type are written only for SSM or QCS logins.
            if ("SSM".equalsIgnoreCase(loginWhere) || "QCS".equalsIgnoreCase(loginWhere)) {
                setSSMType(SSMType.getType(loginInfo.getVendorKind(), loginInfo.getETicketYN()).toString());
                setVendorCode(loginInfo.getVendorCode());
                setBranchCode(loginInfo.getBranchCode());
            }

            String subId = loginInfo.getSubId();
            // The sub id is stored, and the menu list requested for it, only when it is present.
            if (TextUtils.isEmpty(subId) == false) {
                setLoginSubId(subId);
                MainDataRequester.getsInstance().requestGetQsmMenuList(subId);
            }
        }
    }

    public void setLoginInfoValue(String value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_INFO_JSON, value);
        editor.commit();
    }


    /**
     * Returns null when nothing is stored or the JSON fails to parse, after printing the stack
     * trace; otherwise it returns a newly parsed object on each call.
     */
    public LoginInfoData getLoginInfoValue() {
        String userInfo = mPref.getString(LOGIN_INFO_JSON, "");

        Gson gson = new Gson();
        LoginInfoData loginInfoData = null;
        if (userInfo.equals(""))
            return null;

        try {
            loginInfoData = gson.fromJson(userInfo, LoginInfoData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return loginInfoData;
    }

    public String getLoginInfoJson() {
        return mPref.getString(LOGIN_INFO_JSON, "");
    }

    public boolean isKeepLogin() {
        // Defaults to true when the flag was never set.
        return mPref.getBoolean(LOGIN_KEEP, true);
    }

    public void setKeepLogin(boolean isKeep) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(LOGIN_KEEP, isKeep);
        editor.commit();
    }

    public void setQsmMenuInfo(String qsmMenuInfo) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_MENU_INFO, qsmMenuInfo);
        editor.commit();
    }

    public String getQsmMenuInfo() {
        return mPref.getString(LOGIN_MENU_INFO, "");
    }

    public void setExtensionNumber(String extensionNumber) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(LOGIN_EXTENSION_NUMBER, extensionNumber);
        // apply updates the in-memory value at once and writes to disk in the background, so
        // getExtensionNumber sees the new value immediately; the other setters use commit, which
        // writes synchronously.
        editor.apply();
    }

    public String getExtensionNumber() {
        return mPref.getString(LOGIN_EXTENSION_NUMBER, "");
    }

}
