/*
 * Holds one delivery record that Gson reads from snake_case JSON keys and exposes through plain
 * getters. Every field is a string and stays null when its key is missing from the input.
 */
package net.sytador.qsm.data;

import com.google.gson.annotations.SerializedName;

public class DeliveryInfoData {

    @SerializedName("sender")
    private String sender;
    @SerializedName("order_nm")
    private String orderNm;
    @SerializedName("recipient")
    private String recipient;
    @SerializedName("order_list")
    private String orderList;

    public String getRecipient() {
        return recipient;
    }

    public String getOrderNm() {
        return orderNm;
    }

    public String getSender() {
        return sender;
    }

    public String getOrderList() {
        return orderList;
    }

}
