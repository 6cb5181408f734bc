/*
 * Gson model for a receipt barcode element with a type, a value and a height read from a string.
 */
package net.sytador.qsm.print.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ReceiptBarcode {
    @SerializedName("type")
    private String type;
    @SerializedName("height")
    private String height;
    @SerializedName("value")
    private String value;

    public String getType() {
        return type;
    }

    public int getHeight() {
        // Height falls back to 100 when the string is null, empty or not a number; for example,
        // "80" gives 80 and "abc" gives 100.
        int result = 100;
        try {
            if (!TextUtils.isEmpty(height)) {
                result = Integer.parseInt(height);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public String getValue() {
        return value;
    }
}
