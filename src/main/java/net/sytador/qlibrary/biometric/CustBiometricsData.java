/*
 * Stores one customer's encrypted customer number with two maps of AuthData and a
 * biometricsAllowed flag. One map holds biometric keys and the other holds keys without
 * biometrics; the flag is tied to the biometric map. Biometric entries are deactivated rather than
 * removed, and the flag is recomputed from the ones still active, while non-biometric entries are
 * deleted outright. Each add method recreates its map if it is null. equals(Context, String)
 * decrypts the stored number through QKeyStoreManager to compare it.
 */
package net.sytador.qlibrary.biometric;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import net.sytador.qlibrary.utils.AuthData;
import net.sytador.qlibrary.utils.EncCustNoData;
import net.sytador.qlibrary.utils.QKeyStoreManager;

public class CustBiometricsData {
    @SerializedName("encCustNoData")
    private EncCustNoData encCustNoData;
    @SerializedName("biometricsAllowed")
    private boolean biometricsAllowed;
    @SerializedName("authData")
    private Map<String, AuthData> authDataMap;
    @SerializedName("authDataWithoutBiometric")
    private Map<String, AuthData> nonBiometricAuthDataMap;

    public CustBiometricsData() {
        authDataMap = new HashMap<>();
        nonBiometricAuthDataMap = new HashMap<>();
    }

    public CustBiometricsData(EncCustNoData encCustNoData) {
        this.encCustNoData = encCustNoData;
        authDataMap = new HashMap<>();
        nonBiometricAuthDataMap = new HashMap<>();
    }

    /**
     * Replaces any entry under the same key and turns biometricsAllowed on.
     */
    public void addAuthData(String key, AuthData authData) {
        if (authDataMap == null)
            authDataMap = new HashMap<>();
        authDataMap.put(key, authData);
        biometricsAllowed = true;
    }

    /**
     * The AuthData constructor takes ivSpec before enc, the reverse of this method's parameter
     * order.
     */
    @Deprecated
    public void addAuthData(String key, String enc, String ivSpec, long timestamp) {
        if (authDataMap == null)
            authDataMap = new HashMap<>();
        authDataMap.put(key, new AuthData(ivSpec, enc, timestamp));
        biometricsAllowed = true;
    }

    public void addNonBiometricAuthData(String key, AuthData authData) {
        if (nonBiometricAuthDataMap == null)
            nonBiometricAuthDataMap = new HashMap<>();
        nonBiometricAuthDataMap.put(key, authData);
    }

    @Deprecated
    public void addNonBiometricAuthData(String key, String enc, String ivSpec, long timestamp) {
        if (nonBiometricAuthDataMap == null)
            nonBiometricAuthDataMap = new HashMap<>();
        nonBiometricAuthDataMap.put(key, new AuthData(ivSpec, enc, timestamp));
    }

    /**
     * Entries stay in the map marked inactive, so getAuthDataMap still returns them.
     */
    public void removeAuthData() {
        if (authDataMap != null) {
            for (AuthData authData : authDataMap.values()) {
                authData.setActive(false);
            }
        }
        biometricsAllowed = false;
    }

    public void removeNonBiometricAuthData() {
        // Swaps in a new map, so a map obtained earlier from getNonBiometricAuthDataMap keeps its
        // old entries.
        nonBiometricAuthDataMap = new HashMap<>();
    }

    /**
     * A key that isn't present changes no entry but the flag is still recomputed. Example: with a
     * and b active, removing a leaves b active and the flag true; removing b then makes it false.
     */
    public void removeAuthData(String key) {
        if (authDataMap != null) {
            AuthData authData = authDataMap.get(key);
            if (authData != null) {
                authData.setActive(false);
            }
            // Deactivation keeps the entry, so biometricsAllowed stays true only while an entry is
            // still active.
            biometricsAllowed = false;
            for (AuthData item : authDataMap.values()) {
                biometricsAllowed |= item.isActive();
            }
        } else {
            biometricsAllowed = false;
        }
    }

    public void removeNonBiometricAuthData(String key) {
        if (nonBiometricAuthDataMap != null && nonBiometricAuthDataMap.containsKey(key))
            nonBiometricAuthDataMap.remove(key);
    }

    public boolean isBiometricsAllowed() {
        return biometricsAllowed;
    }

    public Map<String, AuthData> getAuthDataMap() {
        return authDataMap;
    }

    public Map<String, AuthData> getNonBiometricAuthDataMap() {
        return nonBiometricAuthDataMap;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections still compare instances by
     * identity. Returns false when no encrypted number is stored.
     */
    public boolean equals(Context context, String enteredCustNo) {
        if (encCustNoData != null) {
            String decryptedNumber = QKeyStoreManager.getInstance().decryptWithSytador(context, encCustNoData.getIvSpec(), encCustNoData.getCustNo());
            return decryptedNumber.equals(enteredCustNo);
        }
        return false;
    }

    public EncCustNoData getEncCustNoData() {
        return encCustNoData;
    }
}
