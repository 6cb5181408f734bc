/*
 * Result of loading a stored key, serialized by Gson under snake_case names such as return_code
 * and password. Integer codes are kept as strings: the constructors turn a RESULT_ code into
 * return_code, and setErrorCode turns an ERROR_ code into error_code.
 */
package net.sytador.qlibrary.biometric;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CustBiometricsLoadResult {
    /**
     * Korean messages that callers can pass as msg, which is serialized as return_msg.
     */
    public static final String MSG_SUCCESS = "로드 완료";
    public static final String MSG_BIOMETRIC_FAIL = "생체 인식 실패";
    public static final String MSG_BIOMETRIC_CANCELED = "생체 인식 취소";
    public static final String MSG_BIOMETRIC_CHANGED = "생체 인식 정보 변경";
    public static final String MSG_NO_DATA = "저장 된 Key 데이터가 없음";
    public static final String MSG_NO_KEY = "해당 식별자로 저장 된 Key 값이 없음";
    public static final String MSG_NO_PARAM = "웹에서 전달 된 Param 값 없음";

    /**
     * Zero means success and failures are negative; String.valueOf turns RESULT_BIOMETRIC_CHANGED
     * into "-3".
     */
    public static int RESULT_OK = 0;
    public static int RESULT_BIOMETRIC_FAIL = -1;
    public static int RESULT_FAIL = -2;
    public static int RESULT_BIOMETRIC_CHANGED = -3;
    public static int RESULT_BIOMETRIC_CANCELED = -4;


    /**
     * A separate code set from the RESULT_ values, written only through setErrorCode.
     */
    public static int ERROR_LOCKOUT = 100;
    public static int ERROR_UNKNOWN = 101; // 알수없음
    public static int ERROR_LOCKOUT_PERMANENT = 200; // 생채 인식 잠김 해제 필요
    public static int ERROR_FAILED_DELETE_ENTRY = 201;
    public static int ERROR_NO_SUCH_ALGORITHM = 202;
    public static int ERROR_NO_SUCH_PADDING = 203;
    public static int ERROR_NO_SUCH_PROVIDER = 204;
    public static int ERROR_INVALID_ALGORITHM_PARAMETER = 205;
    public static int ERROR_FAILED_GET_FINGERPRINT_INFO = 206;
    public static int ERROR_TIMEOUT = 207; // 인식 타임아웃 발생
    public static int ERROR_NO_SPACE = 208; // 이 디바이스에 생체인식용 데이터 저장을 위한 공간 부족
    public static int ERROR_CANCELED = 209;
    public static int ERROR_VENDOR = 210;
    public static int ERROR_USER_CANCELED = 211; // 사용자가 생체인식 취소
    public static int ERROR_NO_BIOMETRIC = 212; // 생체인식 정보가 없음 (스마트폰의 설정에 생체인식 정보가 없을 때)
    public static int ERROR_HW_UNAVAILABLE = 213; // 하드웨어 접근성 문제
    public static int ERROR_UNABLE_TO_PROCESS = 214;
    public static int ERROR_HW_NOT_PRESENT = 215; // 해당 디바이스에 생체인식 불가능
    public static int ERROR_NO_DEVICE_CREDENTIAL = 216; // 사용자 인증정보가 등록되어 있지 않음
    public static int ERROR_SECURITY_UPDATE_REQUIRED = 217; // 보안 업데이트 요구


    /**
     * Stored as strings, so the JSON carries "0" rather than 0 for return_code.
     */
    @SerializedName("return_code")
    private String code;
    @SerializedName("return_msg")
    private String msg;
    @SerializedName("password")
    private String password;
    @SerializedName("key")
    private String key;
    @SerializedName("save_date")
    private String saveDate;

    @SerializedName("error_code")
    private String errorCode;


    /**
     * Leaves password and saveDate null, so hasData is false.
     */
    public CustBiometricsLoadResult(int code, String msg, String key) {
        this.code = String.valueOf(code);
        this.msg = msg;
        this.key = key;
    }

    /**
     * Takes password before msg, unlike the three-argument constructor, where msg comes second.
     */
    public CustBiometricsLoadResult(int code, String password, String msg, String key, String saveDate) {
        this.code = String.valueOf(code);
        this.password = password;
        this.msg = msg;
        this.saveDate = saveDate;
        this.key = key;
    }

    public String getPassword() {
        return password;
    }

    public String getKey() {
        return key;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = String.valueOf(errorCode);
    }

    public String getSaveDate() {
        return saveDate;
    }

    /**
     * True only when password is non-null and non-empty; key and code play no part.
     */
    public boolean hasData() {
        return !TextUtils.isEmpty(password);
    }
}
