/*
 * Models a JSON array of banner entries. Because the list itself extends ArrayList, Gson can parse
 * a top-level array straight into it, and each element's private fields are filled from the keys
 * named in @SerializedName.
 */
package net.sytador.qsm.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerDataList extends ArrayList<BannerDataList.BannerDataItem> {

    private static final long serialVersionUID = -3443478126809519894L;

    public static class BannerDataItem {
        @SerializedName("SeqNo")
        private String seqNo;
        @SerializedName("Title")
        private String title;
        @SerializedName("Text")
        private String text;
        @SerializedName("Action")
        private String action;
        @SerializedName("IconImage")
        private String iconImage;
        @SerializedName("Priority")
        private String priority;
        @SerializedName("ShoppingTalkYN")
        private String shoppingTalkYN;

        /**
         * Null or empty text gives 0 and "7" gives 7. Non-numeric text makes Integer.parseInt
         * throw NumberFormatException.
         */
        public int getSeqNo() {
            return !TextUtils.isEmpty(seqNo) ? Integer.parseInt(seqNo) : 0;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getAction() {
            return action;
        }

        public String getIconImage() {
            return iconImage;
        }

        public int getPriority() {
            return !TextUtils.isEmpty(priority) ? Integer.parseInt(priority) : 0;
        }

        /**
         * True only for exactly "Y"; null, "y" or "N" all give false.
         */
        public boolean isShoppingTalk() {
            return "Y".equals(shoppingTalkYN);
        }
    }
}
