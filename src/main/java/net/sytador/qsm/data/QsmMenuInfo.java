/*
 * Gson model for one menu entry, which turns the string menu number and access flag into int and
 * boolean.
 */
package net.sytador.qsm.data;

import com.google.gson.annotations.SerializedName;

import net.sytador.qsm.util.QsmUtils;

public class QsmMenuInfo {

    @SerializedName("MenuNo")
    private String menuNo;

    @SerializedName("MenuName")
    private String menuName;

    @SerializedName("MenuLink")
    private String menuLink;

    @SerializedName("AllowAccess")
    private String allowAccess;


    public int getMenuNo() {
        // menuNo arrives as a JSON string and is converted by QsmUtils.parseInt on every call.
        return QsmUtils.parseInt(menuNo);
    }


    public boolean isEnable() {
        // Only the exact lowercase text "true" enables the entry. "True", null or any other value
        // gives false, because the literal is the receiver.
        return "true".equals(allowAccess);
    }


}
