/*
 * Gson model for an order-information element on a label, mapping JSON keys such as seq, qty,
 * orderNo, gdNm and option to plain string getters.
 */
package net.sytador.qsm.print.data;

import com.google.gson.annotations.SerializedName;

public class LabelOrderInfo {
    @SerializedName("type")
    private String type;
    @SerializedName("seq")
    private String seq;
    /**
     * Quantity stays the raw JSON string; callers that need a number must convert it and handle
     * null or non-numeric text.
     */
    @SerializedName("qty")
    private String qty;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("gdNm")
    private String gdNm;
    @SerializedName("option")
    private String option;

    public String getType() {
        return type;
    }

    public String getSeq() {
        return seq;
    }

    public String getQty() {
        return qty;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGdNm() {
        return gdNm;
    }

    public String getOption() {
        return option;
    }
}
