/*
 * Stores up to three biometric login entries, keyed by encCustNo, as one JSON string under a
 * single key in the SharedPreferences file named after the package. Every query reads and parses
 * the whole string again. Every change reads the map, edits it and writes it back with a
 * synchronous commit, so no cached copy can go stale. syncShareData fills an empty store from
 * BiometricResolver.
 */
package net.sytador.qlibrary.biometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sytador.qlibrary.utils.BiometricLoginDataMap;
import net.sytador.qlibrary.utils.BiometricLoginResultData;
import net.sytador.qlibrary.utils.DevLog;

public class BiometricLoginDataManager {

    private final String DB_KEY = "custLoginBiometricsInfo";
    private final int MAX_REGISTER_COUNT_LOGIN = 3;

    private static BiometricLoginDataManager sInstance;
    private Context mContext;
    private SharedPreferences mPref;

    private BiometricLoginDataManager(Context context) {
        mContext = context;
        mPref = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Only the first context passed is ever used, and later callers get the same instance whatever
     * context they give.
     */
    public static BiometricLoginDataManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BiometricLoginDataManager(context);
        }
        return sInstance;
    }

    public boolean isLoginDataFull() {
        BiometricLoginDataMap map = readData();
        if (map.size() >= MAX_REGISTER_COUNT_LOGIN) {
            return true;
        }
        return false;
    }

    public boolean isLoginDataEmpty() {
        BiometricLoginDataMap map = readData();
        if (map.size() == 0) {
            return true;
        }
        return false;
    }

    public boolean containsKey(String encCustNo) {
        BiometricLoginDataMap map = readData();
        return map.containsKey(encCustNo);
    }

    private BiometricLoginDataMap readData() {
        // A missing key and the empty string written by clear both produce an empty map.
        String jsonData = mPref.getString(DB_KEY, "");
        BiometricLoginDataMap resultMap = new BiometricLoginDataMap();

        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            resultMap = gson.fromJson(jsonData, BiometricLoginDataMap.class);
        }

        return resultMap;
    }

    public List<BiometricLoginResultData> getBiometricLoginData() {
        BiometricLoginDataMap map = readData();
        List<BiometricLoginResultData> dataList = new ArrayList<BiometricLoginResultData>();

        // Entries with null values are skipped, and the list follows the map's iteration order.
        for (Map.Entry<String, BiometricLoginData> entry : map.entrySet()) {
            if (entry != null) {
                BiometricLoginData biometricLoginData = entry.getValue();
                if (biometricLoginData != null) {
                    BiometricLoginResultData resultData = new BiometricLoginResultData(biometricLoginData.getEncCustNo(), biometricLoginData.getTitleText());
                    dataList.add(resultData);
                }
            }
        }

        return dataList;
    }

    /**
     * Returns the raw stored JSON, or an empty string when nothing is stored.
     */
    public String getBiometricLoginShareData() {
        return mPref.getString(DB_KEY, "");
    }

    public String getBiometricLoginDataString() {
        Gson gson = new Gson();
        String strData = gson.toJson(getBiometricLoginData());
        return strData;
    }

    public void saveBiometricLoginData(String biometricLoginData) {
        // Gson returns null for a null string, and the overload below ignores a null entry.
        saveBiometricLoginData(new Gson().fromJson(biometricLoginData, BiometricLoginData.class));
    }

    public void saveBiometricLoginData(BiometricLoginData biometricLoginData) {
        BiometricLoginDataMap map = readData();
        if (biometricLoginData != null) {
            // The write happens only while fewer than three entries are stored. With two stored, a
            // new key becomes the third. With three stored, the call returns without writing, even
            // when the key is already present.
            if (map.size() < MAX_REGISTER_COUNT_LOGIN) {
                if (map.containsKey(biometricLoginData.getEncCustNo())) {
                    map.remove(biometricLoginData.getEncCustNo());

                }
                map.put(biometricLoginData.getEncCustNo(), biometricLoginData);
                writeData(map);
            }
        }
    }

    private void writeData(BiometricLoginDataMap dataMap) {
        if (dataMap == null) {
            return;
        }

        String jsonData = dataMap.toJsonString();
        // An empty JSON result skips the write, so the previous stored content stays.
        if (!TextUtils.isEmpty(jsonData)) {
            SharedPreferences.Editor edit = mPref.edit();
            edit.putString(DB_KEY, jsonData);
            edit.commit();
        }
    }

    public void printDataLog() {
        DevLog.devLog("BiometricDataManager", mPref.getString(DB_KEY, ""));
    }

    public void clear() {
        SharedPreferences.Editor edit = mPref.edit();
        // Writing an empty string instead of removing the key still reads back as an empty map.
        edit.putString(DB_KEY, "");
        edit.commit();
    }

    public boolean deleteLoginData(String encCustNo) {
        BiometricLoginDataMap map = readData();
        boolean isSuccess = false;

        if (map.containsKey(encCustNo)) {
            // The two-argument remove matches the value just fetched, so it returns true whenever
            // the key exists. A missing key returns false and nothing is written.
            isSuccess = map.remove(encCustNo, map.get(encCustNo));
            writeData(map);
        }
        return isSuccess;
    }

    public void syncShareData() {
        // Runs only on an empty store. It copies the resolver's string as is, without parsing it
        // or checking the entry limit.
        if (isLoginDataEmpty()) {
            String loginData = BiometricResolver.getBiometricLoginData(mContext);
            if (!TextUtils.isEmpty(loginData)) {
                SharedPreferences.Editor edit = mPref.edit();
                edit.putString(DB_KEY, loginData);
                edit.commit();
            }
        }
    }
}
