/*
 * Gson model for a label element that carries a type and a list of text lines read from the JSON
 * key value.
 */
package net.sytador.qsm.print.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabelTextList {
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private List<String> values;

    public String getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }
}
