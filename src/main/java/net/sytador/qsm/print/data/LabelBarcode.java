/*
 * Gson model for one label barcode element, mapping the JSON keys type, barcode, logoYn and
 * markYn, with the two Yn flags read as booleans.
 */
package net.sytador.qsm.print.data;

import com.google.gson.annotations.SerializedName;

public class LabelBarcode {
    @SerializedName("type")
    private String type;
    @SerializedName("barcode")
    private String value;
    @SerializedName("logoYn")
    private String logoYn;
    @SerializedName("markYn")
    private String markYn;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * True only for an exact "Y"; null, lowercase "y" or any other value reads as false.
     */
    public boolean getLogoYn() {
        return "Y".equals(logoYn);
    }

    public boolean isMarkYn() {
        return "Y".equals(markYn);
    }
}
