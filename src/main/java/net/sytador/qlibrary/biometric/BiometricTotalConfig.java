/*
 * Holds a snapshot of biometric settings and per-key flags and turns it into JSON through
 * toString, using the SerializedName keys. Callers fill it with the setters. There are no getters,
 * so the JSON string is its only output.
 */
package net.sytador.qlibrary.biometric;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class BiometricTotalConfig {

    @SerializedName("biometricsDeviceEnabled")
    private boolean biometricsDeviceEnabled;
    @SerializedName("biometricsRegistered")
    private boolean biometricsRegistered;
    @SerializedName("biometricsAllowed")
    private boolean biometricsAllowed;

    /**
     * The non-biometric maps serialize under names ending in WithoutBiometric, not under their
     * Java field names.
     */
    @SerializedName("authData")
    private HashMap<String, Boolean> authData;
    @SerializedName("authDataWithoutBiometric")
    private HashMap<String, Boolean> nonBiometricAuthData;

    @SerializedName("appAuthData")
    private HashMap<String, Boolean> appAuthData;
    @SerializedName("appAuthDataWithoutBiometric")
    private HashMap<String, Boolean> appNonBiometricAuthData;


    /**
     * Unlike the other maps, this one is not created in the constructor. It stays null until
     * setAuthDateData runs, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("authDataSaveDate")
    private HashMap<String, String> authDataSaveDate;

    public BiometricTotalConfig() {
        this.biometricsDeviceEnabled = false;
        this.biometricsRegistered = false;
        this.biometricsAllowed = false;
        this.authData = new HashMap<>();
        this.nonBiometricAuthData = new HashMap<>();
        this.appAuthData = new HashMap<>();
        this.appNonBiometricAuthData = new HashMap<>();
    }

    public void setBiometricsDeviceEnabled(boolean biometricsDeviceEnabled) {
        this.biometricsDeviceEnabled = biometricsDeviceEnabled;
    }

    public void setBiometricsRegistered(boolean biometricsRegistered) {
        this.biometricsRegistered = biometricsRegistered;
    }

    public void setBiometricsAllowed(boolean biometricsAllowed) {
        this.biometricsAllowed = biometricsAllowed;
    }

    public void setAuthData(HashMap<String, Boolean> authData) {
        this.authData = authData;
    }

    /**
     * Sets authDataSaveDate, despite the parameter name.
     */
    public void setAuthDateData(HashMap<String, String> authData) {
        this.authDataSaveDate = authData;
    }

    public void setNonBiometricAuthData(HashMap<String, Boolean> nonBiometricAuthData) {
        this.nonBiometricAuthData = nonBiometricAuthData;
    }

    public void setAppAuthData(HashMap<String, Boolean> appAuthData) {
        this.appAuthData = appAuthData;
    }

    public void setAppNonBiometricAuthData(HashMap<String, Boolean> appNonBiometricAuthData) {
        this.appNonBiometricAuthData = appNonBiometricAuthData;
    }

    @Override
    public String toString() {
        // Serializes all fields reflectively with a fresh default Gson on each call.
        return new Gson().toJson(this);
    }
}
