/*
 * Groups the Gson models for two push-setting replies, each wrapping its payload under the JSON
 * key "d". One reply carries a SetPushResult with a code and message; the other carries a plain
 * string.
 */
package net.sytador.qsm.data;

import com.google.gson.annotations.SerializedName;

public class PushSettingData {

    public class SetPushRecvData {
        @SerializedName("d")
        private SetPushResult setPushResult;

        public SetPushResult getSetPushResult() {
            return setPushResult;
        }
    }

    public static class SetPushResult {
        /**
         * An absent "ResultCode" leaves this int at 0, so a code of 0 can't be told apart from a
         * missing key.
         */
        @SerializedName("ResultCode")
        private int resultCode;
        @SerializedName("ResultMsg")
        private String resultMsg;

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }

    public class GetPushRecvData {
        @SerializedName("d")
        private String getPushResult;

        public String getGetPushResult() {
            return getPushResult;
        }
    }
}
