/*
 * Carries two strings that Gson maps as encCustNo and dispText; dispText is read through
 * getDisplayText.
 */
package net.sytador.qlibrary.utils;

import com.google.gson.annotations.SerializedName;

/**
 * 지문, 얼굴인식 인증 성공 후 전달될 dispText, encCustNo
 */
public class BiometricLoginResultData {

    @SerializedName("encCustNo")
    private String encCustNo;

    @SerializedName("dispText")
    private String displayText;

    /**
     * Values are stored as given; null is accepted and returned unchanged by the getters.
     */
    public BiometricLoginResultData(String encCustNo, String displayText) {
        this.encCustNo = encCustNo;
        this.displayText = displayText;
    }

    public String getEncCustNo() {
        return encCustNo;
    }

    public String getDisplayText() {
        return displayText;
    }
}
