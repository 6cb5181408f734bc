/*
 * Gson model of a QR code on a label, with its type, value and a list of strings from the
 * same-named JSON keys. getStrings returns the stored list itself, not a copy.
 */
package net.sytador.qsm.print.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LabelQrcode {
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("strings")
    private ArrayList<String> strings;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<String> getStrings() {
        return strings;
    }
}
