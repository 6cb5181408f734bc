/*
 * Holds a key and value with a save time and an active flag; Gson maps these fields under the
 * names given in the annotations.
 */
package net.sytador.qlibrary.utils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AuthData {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    // A "saveDate" of 0 falls back to the default time (2019-08-01 00:00 UTC+7)
    @SerializedName("saveDate")
    private long saveDate;

    // "active" Empty value is considered "true" !!!
    @SerializedName("active")
    private String isActive;

    /**
     * Entries built here start active; setActive(false) or stored JSON can change that.
     */
    public AuthData(String key, String value, long saveDate) {
        this.key = key;
        this.value = value;
        this.saveDate = saveDate;
        this.isActive = "true";
    }

    public void setActive(boolean isActive) {
        // Stored as a string; isActive compares it ignoring case, so "TRUE" read from JSON also
        // counts as active.
        this.isActive = isActive ? "true" : "false";
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getSaveDate() {
        if (saveDate == 0) {
            return getDefaultTime();
        }

        return saveDate;
    }

    /**
     * Any value other than a case-insensitive "true" is inactive except null, which
     * TextUtils.isEmpty treats as empty, so JSON without the field reads as active.
     */
    public boolean isActive() {
        return "true".equalsIgnoreCase(isActive) || TextUtils.isEmpty(isActive);
    }

    private long getDefaultTime() {
        return 1564592400000L;
    }
}
