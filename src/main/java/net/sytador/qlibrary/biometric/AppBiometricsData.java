package net.sytador.qlibrary.biometric;

import java.util.ArrayList;

/**
 * A customer's biometric data in plain text: the customer number, the data kept behind biometric
 * authentication and the data kept without it. The lists are the live ones.
 */
public class AppBiometricsData {
    private String custNo;
    private ArrayList<BiometricData> authData;
    private ArrayList<BiometricData> nonBiometricAuthData;

    public AppBiometricsData(String custNo, ArrayList<BiometricData> authData, ArrayList<BiometricData> nonBiometricAuthData) {
        this.custNo = custNo;
        this.authData = authData;
        this.nonBiometricAuthData = nonBiometricAuthData;
    }

    public String getCustNo() {
        return custNo;
    }

    public ArrayList<BiometricData> getAuthData() {
        return authData;
    }

    public ArrayList<BiometricData> getNonBiometricAuthData() {
        return nonBiometricAuthData;
    }
}
