/*
 * Holds the result of deleting stored non-biometric login data: a user key and an outcome code,
 * which is stored as a string so Gson writes it under return_code.
 */
package net.sytador.qlibrary.biometric;

import com.google.gson.annotations.SerializedName;

public class CustNonBiometricsDeleteResult {

    public static int RETURN_CODE_SUCCESS = 0;
    public static int RETURN_CODE_NO_KEY = -1;
    public static int RETURN_CODE_FAIL = -2;


    @SerializedName("key")
    private String key;        // 사용자 key
    @SerializedName("return_code")
    private String returnCode; // 처리 결과 코드


    public CustNonBiometricsDeleteResult(String key, int returnCode) {
        this.key = key;
        this.returnCode = String.valueOf(returnCode);
    }
}
