/*
 * Holds per-key authentication flags and their saved-date strings, and renders both as JSON
 * through Gson under the authData and authDataSaveDate names.
 */
package net.sytador.qlibrary.biometric;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AuthDataTotalConfig {

    @SerializedName("authData")
    private HashMap<String, Boolean> authData;
    @SerializedName("authDataSaveDate")
    private HashMap<String, String> authDataSaveDate;

    public AuthDataTotalConfig() {
        // Only the flag map starts non-null. authDataSaveDate stays null until setAuthDateData
        // runs, and Gson leaves null fields out of toJson output by default.
        this.authData = new HashMap<>();
    }

    public void setAuthData(HashMap<String, Boolean> authData) {
        this.authData = authData;
    }

    public void setAuthDateData(HashMap<String, String> authData) {
        this.authDataSaveDate = authData;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        String strAuthDataTotal = gson.toJson(this);
        return strAuthDataTotal;
    }
}
