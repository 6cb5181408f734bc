/*
 * Gson model for a label title element with a type, title, value, reverse flag and row count.
 */
package net.sytador.qsm.print.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LabelTitle {
    @SerializedName("type")
    private String type;
    @SerializedName("reverseYn")
    private String reverseYN;
    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private String value;
    @SerializedName("rowCount")
    private String rowCount;

    public String getType() {
        return type;
    }

    public boolean isReverseYN() {
        return "Y".equals(reverseYN);
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * An empty or null rowCount gives 1, and "3" gives 3; non-numeric text throws
     * NumberFormatException because nothing here catches it.
     */
    public int getRowCount() {
        return !TextUtils.isEmpty(rowCount) ? Integer.parseInt(rowCount) : 1;
    }
}
