/*
 * Gson model for a push ID registration reply. The "d" object carries a result flag, a reason code
 * and a reason description, all as raw strings.
 */
package net.sytador.qsm.data;

import com.google.gson.annotations.SerializedName;

public class RegPushIDResultData {

    @SerializedName("d")
    public ResultData data;

    public static class ResultData {
        @SerializedName("RESULT_YN")
        public String resultYN;

        @SerializedName("REASON_DESC")
        public String reasonDesc;

        @SerializedName("REASON_CODE")
        public String reasonCode;
    }
}
