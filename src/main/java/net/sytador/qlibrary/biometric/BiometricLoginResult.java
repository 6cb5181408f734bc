/*
 * Carries the outcome of a biometric login, a return code from the RESULT_ constants plus an
 * optional password value, and serializes it to JSON under return_code and password_value.
 */
package net.sytador.qlibrary.biometric;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BiometricLoginResult {
    public static int RESULT_OK = 0;            /** 성공 **/
    public static int RESULT_NO_PARAM = -1;     /** 파라미터 없음 **/
    public static int RESULT_BIOMETRIC_FAIL = -2;     /** 인증 실패 **/
    public static int RESULT_BIOMETRIC_CANCELED = -3;   /** 사용자가 생체인식 확인창을 닫음 **/
    public static int RESULT_NO_DATA = -4;  /** 생체인식 로그인 데이터가 없음 **/

    @SerializedName("return_code")
    private int returnCode;

    @SerializedName("password_value")
    private String passwordValue;

    public BiometricLoginResult(int returnCode, String passwordValue) {
        this.returnCode = returnCode;
        this.passwordValue = passwordValue;
    }

    /**
     * A null password is left out by Gson's default, for example {"return_code":-4} for
     * RESULT_NO_DATA.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
