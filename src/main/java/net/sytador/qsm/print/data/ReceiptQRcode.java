/*
 * Gson model of a receipt's QR code, with type, alignment and value from the same-named JSON keys.
 * Only alignment has a default; type and value return null when their keys are absent.
 */
package net.sytador.qsm.print.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ReceiptQRcode {
    @SerializedName("type")
    private String type;
    @SerializedName("alignment")
    private String alignment;
    @SerializedName("value")
    private String value;

    public String getType() {
        return type;
    }

    public String getAlignment() {
        // A null or empty alignment falls back to "left".
        return TextUtils.isEmpty(alignment) ? "left" : alignment;
    }

    public String getValue() {
        return value;
    }
}
