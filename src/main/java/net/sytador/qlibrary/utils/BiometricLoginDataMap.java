package net.sytador.qlibrary.utils;

import com.google.gson.Gson;

import net.sytador.qlibrary.biometric.BiometricLoginData;

import java.util.HashMap;

/**
 * The logins kept for biometric login, by encrypted customer number.
 */
public class BiometricLoginDataMap extends HashMap<String, BiometricLoginData> {

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
