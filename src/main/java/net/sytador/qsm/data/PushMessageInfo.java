/*
 * Holds one push message as Gson parses it from short JSON keys, keeping text, button, type and
 * colour values as raw strings. The getters return the stored values unchanged, except getTitle,
 * which falls back to the app name.
 */
package net.sytador.qsm.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;

public class PushMessageInfo {
    /**
     * Only Gson fills these fields, since nothing in this class assigns them. A key missing from
     * the payload leaves its field null.
     */
    @SerializedName("t")
    private String title;
    @SerializedName("ct")
    private String content;
    @SerializedName("mn")
    private String messageNumber;

    @SerializedName("ap")
    private String actionParam;

    @SerializedName("sn")
    private String seqNumber;

    @SerializedName("img")
    private String imageUrl;

    @SerializedName("b1")
    private String cancelButtonText;
    @SerializedName("b2")
    private String confirmButtonText;

    @SerializedName("type")
    private String messageType;
    @SerializedName("stype")
    private String subType;
    @SerializedName("bc")
    private String backgroundColor;
    @SerializedName("tc")
    private String titleTextColor;
    @SerializedName("cc")
    private String contentsTextColor;

    @SerializedName("isScreenOn")
    private String isScreenOn;

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    public String getTitle() {
        // TextUtils.isEmpty is true for both null and "". A payload with no "t" key, or with
        // "t":"", therefore shows the app_name string, which needs QsmApplication.sAppContext to
        // be set before this call.
        if (TextUtils.isEmpty(title)) {
            return QsmApplication.sAppContext.getResources().getString(R.string.app_name);
        }
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public String getSeqNumber() {
        return seqNumber;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getSubType() {
        return subType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getContentsTextColor() {
        return contentsTextColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the raw text of the "isScreenOn" key, not a boolean, so callers must compare the
     * string themselves. It is null when the key is absent.
     */
    public String isScreenOn() {
        return isScreenOn;
    }

}
