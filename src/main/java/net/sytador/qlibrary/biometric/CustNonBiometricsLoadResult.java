/*
 * Holds the result of loading stored non-biometric login data: the user key, the saved auth data,
 * an optional save date and an outcome code. Gson serializes all four under snake_case names.
 */
package net.sytador.qlibrary.biometric;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CustNonBiometricsLoadResult {

    public static int RETURN_CODE_SUCCESS = 0;
    public static int RETURN_CODE_FAIL = -1;
    public static int RETURN_CODE_NOT_SUPPORT_VERSION = -2;


    @SerializedName("key")
    private String key;         // 사용자 key
    @SerializedName("auth_data")
    private String authData;    // 저장된 로그인 데이터
    @SerializedName("return_code")
    private String returnCode;  // 처리 결과 코드
    @SerializedName("save_date")
    private String saveDate;

    /**
     * This form leaves saveDate null, so getSaveDate returns null for results built with it.
     */
    public CustNonBiometricsLoadResult(String key, String authData, int returnCode) {
        this.key = key;
        this.authData = authData;
        this.returnCode = String.valueOf(returnCode);
    }

    public CustNonBiometricsLoadResult(String key, String authData, String date, int returnCode) {
        this.key = key;
        this.authData = authData;
        this.returnCode = String.valueOf(returnCode);
        this.saveDate = date;
    }

    public String getSaveDate() {
        return this.saveDate;
    }

    /**
     * True only when authData is neither null nor empty, whatever returnCode says.
     */
    public boolean hasData() {
        return !TextUtils.isEmpty(this.authData);
    }
}
