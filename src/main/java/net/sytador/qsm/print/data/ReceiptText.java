/*
 * Gson model for one line of receipt text with its value, size, alignment and bold flag, filling
 * in defaults for missing values.
 */
package net.sytador.qsm.print.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ReceiptText {
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("size")
    private String size;
    @SerializedName("alignment")
    private String alignment;
    @SerializedName("bold")
    private String boldYN;

    public String getType() {
        return type;
    }

    public String getAlignment() {
        // Missing alignment reads as "left"; any other string passes through unchecked.
        return TextUtils.isEmpty(alignment) ? "left" : alignment;
    }

    public boolean isBoldYN() {
        return "Y".equals(boldYN);
    }

    public int getSize() {
        // Size is capped at 3 and is 0 when empty: "5" gives 3 and "2" gives 2. Negative values
        // pass through, and non-numeric text throws.
        return !TextUtils.isEmpty(size) ? Math.min(Integer.parseInt(size), 3) : 0;
    }

    public String getValue() {
        return value;
    }
}
