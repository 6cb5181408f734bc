/*
 * Top-level Gson model of a print job, where receipts hold one JsonArray per row.
 */
package net.sytador.qsm.print.data;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintData {
    @SerializedName("receipts")
    private List<JsonArray> receiptRowList;
    /**
     * Nested list: the outer list has one entry per label, and the inner list holds that label's
     * rows.
     */
    @SerializedName("labels")
    private List<List<JsonArray>> labelRowList;

    public List<JsonArray> getReceiptRowList() {
        return receiptRowList;
    }

    public List<List<JsonArray>> getLabelRowList() {
        return labelRowList;
    }

}
