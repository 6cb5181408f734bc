/*
 * Gson model of one label element, with type, alignment, value and row count read from the JSON
 * keys of the same names. Only the row count is converted; the other getters return the raw
 * strings, which are null when a key is absent.
 */
package net.sytador.qsm.print.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LabelInfo {
    @SerializedName("type")
    private String type;
    @SerializedName("alignment")
    private String alignment;
    @SerializedName("value")
    private String value;
    @SerializedName("rowCount")
    private String rowCount;

    public String getType() {
        return type;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getValue() {
        return value;
    }

    /**
     * Defaults to 1 when rowCount is null or empty. A non-numeric value throws
     * NumberFormatException.
     */
    public int getRowCount() {
        // For example, "3" gives 3 and "" gives 1.
        return !TextUtils.isEmpty(rowCount) ? Integer.parseInt(rowCount) : 1;
    }
}
