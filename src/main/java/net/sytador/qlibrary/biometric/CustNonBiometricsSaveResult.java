/*
 * Holds the result of saving non-biometric login data: a user key plus an outcome code. The
 * negative constants tell apart a missing key, missing data, a general failure and an unsupported
 * version, and a code such as -3 is stored as the string "-3".
 */
package net.sytador.qlibrary.biometric;

import com.google.gson.annotations.SerializedName;

public class CustNonBiometricsSaveResult {

    public static int RETURN_CODE_SUCCESS = 0;
    public static int RETURN_CODE_NO_KEY = -1;
    public static int RETURN_CODE_NO_DATA = -2;
    public static int RETURN_CODE_FAIL = -3;
    public static int RETURN_CODE_NOT_SUPPORT_VERSION = -4;


    @SerializedName("key")
    private String key;         // 사용자 key
    @SerializedName("return_code")
    private String returnCode;  // 처리 결과 코드


    public CustNonBiometricsSaveResult(String key, int returnCode) {
        this.key = key;
        this.returnCode = String.valueOf(returnCode);
    }
}
