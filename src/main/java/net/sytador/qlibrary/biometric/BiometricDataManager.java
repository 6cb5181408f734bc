package net.sytador.qlibrary.biometric;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.sytador.qlibrary.utils.AuthData;
import net.sytador.qlibrary.utils.DevLog;
import net.sytador.qlibrary.utils.EncCustNoData;
import net.sytador.qlibrary.utils.QKeyStoreManager;

public class BiometricDataManager {
    private static BiometricDataManager sInstance;
    private final String DB_KEY = "custBiometricsInfo";

    private Context mContext;
    private SharedPreferences mPref;
    private QKeyStoreManager mKeyStoreManager;

    private BiometricDataManager(Context context) {
        mContext = context;
        // All data sits in one preference entry, DB_KEY, in the file named after the package.
        mPref = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        mKeyStoreManager = QKeyStoreManager.getInstance();
    }

    /**
     * The Context from the first call is kept for the life of the instance. Later calls ignore
     * their argument.
     */
    public static BiometricDataManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BiometricDataManager(context);
        }

        return sInstance;
    }

    /**
     * 입력한 CustBiometricsData 아이템 한 개의 정보만 Pref에 저장 (기존에 데이터가 이미 있을 경우에는 데이터가 날라가버림).
     *
     * @param item data
     */
    private void writeData(CustBiometricsData item) {
        List<CustBiometricsData> tempList = new ArrayList<>();
        tempList.add(item);

        Gson gson = new Gson();
        String jsonString = gson.toJson(tempList);

        if (!TextUtils.isEmpty(jsonString)) {
            SharedPreferences.Editor shared = mPref.edit();
            shared.putString(DB_KEY, jsonString);
            // commit writes synchronously, so a readData call right after it sees the new list.
            shared.commit();
        }
    }

    private void writeData(int index, CustBiometricsData item) {
        CustBiometricsList dataList = readData();
        if (dataList == null) {
            dataList = new CustBiometricsList();
        }

        // An index outside the list, including the -1 used for new customers, appends the item
        // instead of replacing one.
        if (index >= 0 && index < dataList.size()) {
            dataList.set(index, item);
        } else {
            dataList.add(item);
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(dataList);
        if (!TextUtils.isEmpty(jsonString)) {
            SharedPreferences.Editor shared = mPref.edit();
            shared.putString(DB_KEY, jsonString);
            shared.commit();
        }
    }

    /**
     * 다른 앱에 저장되어있는 사용자 생체인식 정보를 업데이트하도록 다른 앱에 요청
     *
     * @param custNo
     */
    public void updateOtherApp(final String custNo) {
        // Decryption and serialization run on the calling thread. Only the request to the other
        // apps runs on a new thread, and its result is never observed. A custNo with no stored
        // entry sends nothing.
        CustBiometricsData custBiometricsData = getBiometricsData(custNo);

        if (custBiometricsData != null) {
            AppBiometricsData appBiometricsData = getDecryptData(custBiometricsData);
            Gson gson = new Gson();
            String jsonResult = gson.toJson(appBiometricsData);

            new Thread(() -> BiometricResolver.requestBiometricDataUpdate(mContext, jsonResult)).start();
        }
    }

    /**
     * 다른 앱에 요청해서 해당 앱에 저장되어있는 사용자 생체인식과 관련 없는 정보를 삭제함
     *
     * @param custNo
     * @param key
     */
    public void deleteNonBiometricDataOtherApp(final String custNo, final String key) {
        // The request runs on a new thread and its outcome is not reported back to the caller.
        new Thread(() -> BiometricResolver.requestNonBiometricDataDelete(mContext, custNo, key)).start();
    }

    /**
     * 안드로이드 Pref에 저장된 전체 사용자 생체인식 데이터 로그찍기 (암호화된 데이터)
     */
    public void printDataLog() {
        String value = mPref.getString(DB_KEY, "");
        DevLog.devLog("BiometricDataManager", value);
    }

    /**
     * 안드로이드 Pref에 저장된 전체 사용자 생체인식 데이터 읽고 리턴
     *
     * @return CustBiometricsList
     */
    private CustBiometricsList readData() {
        // An empty value, such as the one clear() leaves, gives an empty list.
        String value = mPref.getString(DB_KEY, "");
        CustBiometricsList dataList = new CustBiometricsList();
        if (!TextUtils.isEmpty(value)) {
            Gson gson = new Gson();
            dataList = gson.fromJson(value, CustBiometricsList.class);
        }

        return dataList;
    }

    /**
     * Collects the stored, still encrypted sign-in item of every customer. Customers without one
     * are skipped, and an empty list comes back when nothing is stored.
     */
    public List<AuthData> getLoginAuthDataList() {
        List<AuthData> authDataList = new ArrayList<>();

        CustBiometricsList dataList = readData();
        if (dataList != null && dataList.size() > 0) {
            for (CustBiometricsData biometricsData : dataList) {
                if (biometricsData != null) {
                    if (biometricsData.getAuthDataMap() != null && biometricsData.getAuthDataMap().size() > 0) {
                        AuthData authData = biometricsData.getAuthDataMap().get(Constants.KEY_BIO_SIGN_IN);
                        if (authData != null) {
                            authDataList.add(authData);
                        }
                    }
                }
            }
        }

        return authDataList;
    }

    public AppBiometricsData getDecryptData(final String custNo) {
        CustBiometricsData custBiometricsData = getBiometricsData(custNo);
        return getDecryptData(custBiometricsData);
    }

    /**
     * 암호화 되어있는 CustBiometricsData를 인자로 입력 받아서 복호화하고 복호화된 정보만 포함되어있는 AppBiometricsData 생성, 리턴
     *
     * @param custBiometricsData CustBiometricsData
     * @return AppBiometricsData
     */
    private AppBiometricsData getDecryptData(final CustBiometricsData custBiometricsData) {
        // Every item is decrypted, active or not. Active flags and save dates are not carried into
        // the result. Null input gives null.
        AppBiometricsData appBiometricsData = null;

        if (custBiometricsData != null) {
            EncCustNoData encCustNoData = custBiometricsData.getEncCustNoData();
            String custNo = mKeyStoreManager.decryptWithSytador(mContext, encCustNoData.getIvSpec(), encCustNoData.getCustNo());


            ArrayList<BiometricData> biometricDataList = new ArrayList<>();

            for (String key : custBiometricsData.getAuthDataMap().keySet()) {
                AuthData encAuthData = custBiometricsData.getAuthDataMap().get(key);
                String data = mKeyStoreManager.decryptWithSytador(mContext, encAuthData.getKey(), encAuthData.getValue());

                biometricDataList.add(new BiometricData(key, data));
            }

            ArrayList<BiometricData> nonBiometricDataList = new ArrayList<>();

            for (String key : custBiometricsData.getNonBiometricAuthDataMap().keySet()) {
                AuthData encAuthData = custBiometricsData.getNonBiometricAuthDataMap().get(key);
                String data = mKeyStoreManager.decryptWithSytador(mContext, encAuthData.getKey(), encAuthData.getValue());

                nonBiometricDataList.add(new BiometricData(key, data));
            }

            appBiometricsData = new AppBiometricsData(custNo, biometricDataList, nonBiometricDataList);
        }

        return appBiometricsData;
    }

    /**
     * 안드로이드 Pref에 저장된 사용자 생체인식 데이터들 중 입력한 custNo에 해당하는 데이터 CustBiometricsData 타입으로 리턴
     *
     * 입력한 아이디에 해당하는 CustBiometricsData 아이템 없을경우 null리턴
     *
     * @param custNo 사용자 ID 또는 custNo
     * @return CustBiometricsData
     */
    private CustBiometricsData getBiometricsData(final String custNo) {
        // Customer numbers are stored only in encrypted form, so each lookup decrypts every entry
        // in turn, and the first case-insensitive match wins. An empty or null custNo returns null
        // without reading the store.
        if (!TextUtils.isEmpty(custNo)) {
            CustBiometricsList dataList = readData();
            for (CustBiometricsData data : dataList) {
                EncCustNoData encCustNoData = data.getEncCustNoData();
                String decCustno = mKeyStoreManager.decryptWithSytador(mContext, encCustNoData.getIvSpec(), encCustNoData.getCustNo());
                if (custNo.equalsIgnoreCase(decCustno)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 해당 custNo에 해당하는 아이템이 dataList에서 몇 번째에 위치하는지 인덱스 반환
     *
     * 입력한 아이디에 해당하는 CustBiometricsData 아이템 없을경우 -1 리턴
     *
     * @param custNo 사용자 ID 또는 custNo
     * @return int
     */
    private int getBiometricsDataIndex(final String custNo) {
        // Scans in the same order as getBiometricsData, so both methods pick the same entry for a
        // given custNo. -1 means no match.
        if (!TextUtils.isEmpty(custNo)) {
            CustBiometricsList dataList = readData();
            for (int i = 0; i < dataList.size(); i++) {
                EncCustNoData encCustNoData = dataList.get(i).getEncCustNoData();
                String decCustno = mKeyStoreManager.decryptWithSytador(mContext, encCustNoData.getIvSpec(), encCustNoData.getCustNo());
                if (custNo.equalsIgnoreCase(decCustno)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 안드로이드 Pref에 특정 사용자 생체인식 데이터가 특정 Key 값이 있는지 여부 리턴
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     * @return boolean
     */
    public boolean contains(final String custNo, final String key) {
        CustBiometricsData data = getBiometricsData(custNo);
        if (data != null) {
            // True only when the key exists with a non-empty encrypted value. The active flag is
            // not checked.
            if (data.getAuthDataMap().containsKey(key)) {
                AuthData encAuthData = data.getAuthDataMap().get(key);
                if (!TextUtils.isEmpty(encAuthData.getValue())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 안드로이드 Pref에 저장된 특정 사용자 생체인식 데이터들 중 그 중 입력한 key 값에 해당하는 값을 불러옴
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     * @return CustBiometricsLoadResult
     */
    public CustBiometricsLoadResult loadBiometricsData(final String custNo, final String key) {
        // Shared data from other apps is merged into local storage before the lookup, so every
        // load can also write the preferences.
        updateBiometricsData(BiometricResolver.getSharedBiometricsData(mContext, custNo));//데이터 업데이트

        CustBiometricsData data = getBiometricsData(custNo);
        if (data != null) {
            // The value is returned whether or not the item is marked active; isActive is not
            // checked here.
            if (data.getAuthDataMap().containsKey(key)) {
                if (!TextUtils.isEmpty(data.getAuthDataMap().get(key).getValue())) {

                    AuthData encAuthData = data.getAuthDataMap().get(key);
                    String plainData = mKeyStoreManager.decryptWithSytador(mContext, encAuthData.getKey(), encAuthData.getValue());
                    // The save date is reported in GMT+8 through getGMT8DateString.
                    String authDateGmt8 = getGMT8DateString(encAuthData.getSaveDate());
                    return new CustBiometricsLoadResult(CustBiometricsLoadResult.RESULT_OK, plainData, "로드 완료", key, authDateGmt8);
                } else {
                    return new CustBiometricsLoadResult(CustBiometricsLoadResult.RESULT_FAIL, "저장 된 Key 데이터가 없음", key);
                }
            } else {
                return new CustBiometricsLoadResult(CustBiometricsLoadResult.RESULT_FAIL, "해당 식별자로 저장 된 Key 값이 없음", key);
            }
        } else {
            return new CustBiometricsLoadResult(CustBiometricsLoadResult.RESULT_FAIL, "해당 식별자로 저장 된 Key 값이 없음", key);
        }
    }

    /**
     * 안드로이드 Pref에 저장된 특정 사용자 생체인식 데이터들 중 로그인(BIO_SIGN_IN) 값을 불러옴
     *
     * @param custNo 사용자 ID 또는 custNo
     * @return BiometricLoginResult
     */
    public BiometricLoginResult loadBiometricsLoginData(final String custNo) {
        // Same merge-then-read order as loadBiometricsData. An unknown customer, a missing key and
        // an empty value all give RESULT_NO_DATA.
        updateBiometricsData(BiometricResolver.getSharedBiometricsData(mContext, custNo));//데이터 업데이트

        CustBiometricsData data = getBiometricsData(custNo);
        if (data != null) {
            if (data.getAuthDataMap().containsKey(Constants.KEY_BIO_SIGN_IN)) {
                if (!TextUtils.isEmpty(data.getAuthDataMap().get(Constants.KEY_BIO_SIGN_IN).getValue())) {

                    AuthData encAuthData = data.getAuthDataMap().get(Constants.KEY_BIO_SIGN_IN);
                    String plainData = mKeyStoreManager.decryptWithSytador(mContext, encAuthData.getKey(), encAuthData.getValue());
                    return new BiometricLoginResult(BiometricLoginResult.RESULT_OK, plainData);
                } else {
                    return new BiometricLoginResult(BiometricLoginResult.RESULT_NO_DATA, "");
                }
            } else {
                return new BiometricLoginResult(BiometricLoginResult.RESULT_NO_DATA, "");
            }
        } else {
            return new BiometricLoginResult(BiometricLoginResult.RESULT_NO_DATA, "");
        }
    }

    /**
     * 안드로이드 Pref에 저장된 특정 사용자 생체인식과 관련 없는 데이터들 중 그 중 입력한 key 값에 해당하는 값을 불러옴
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     * @return CustNonBiometricsLoadResult
     */
    public CustNonBiometricsLoadResult loadNonBiometricsData(final String custNo, final String key) {
        updateBiometricsData(BiometricResolver.getSharedBiometricsData(mContext, custNo));//데이터 업데이트

        // The merge above has already run, so on API levels below 18 the store is still updated
        // even though the call reports the version as unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {//API 18
            return new CustNonBiometricsLoadResult(key, "", CustNonBiometricsLoadResult.RETURN_CODE_NOT_SUPPORT_VERSION);
        }

        CustBiometricsData data = getBiometricsData(custNo);
        if (data != null) {
            if (data.getNonBiometricAuthDataMap().containsKey(key)) {
                if (!TextUtils.isEmpty(data.getNonBiometricAuthDataMap().get(key).getValue())) {
                    AuthData encAuthData = data.getNonBiometricAuthDataMap().get(key);
                    String authDateGmt8 = getGMT8DateString(encAuthData.getSaveDate());
                    String plainData = mKeyStoreManager.decryptWithSytador(mContext, encAuthData.getKey(), encAuthData.getValue());
                    return new CustNonBiometricsLoadResult(key, plainData, authDateGmt8, CustNonBiometricsLoadResult.RETURN_CODE_SUCCESS);
                } else {
                    return new CustNonBiometricsLoadResult(key, "", CustNonBiometricsLoadResult.RETURN_CODE_FAIL);
                }
            } else {
                return new CustNonBiometricsLoadResult(key, "", CustNonBiometricsLoadResult.RETURN_CODE_FAIL);
            }
        } else {
            return new CustNonBiometricsLoadResult(key, "", CustNonBiometricsLoadResult.RETURN_CODE_FAIL);
        }
    }

    /**
     * 안드로이드 Pref에 특정 사용자의 생체인식에 해당하는 데이터를 저장
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param data 저장하려는 데이터
     * @param currentTimeStamp Key 저장 시점의 시간
     */
    public void saveBiometricsLoginData(String custNo, String data, long currentTimeStamp) {
        final int index = getBiometricsDataIndex(custNo);
        CustBiometricsData dataObj = readData().getData(index);

        if (dataObj != null) {
            AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, data, currentTimeStamp);
            if (encAuthData != null) {
                // Unlike saveBiometricsData, an existing sign-in value is replaced here by the new
                // ciphertext and save date.
                dataObj.removeAuthData(Constants.KEY_BIO_SIGN_IN);
                dataObj.addAuthData(Constants.KEY_BIO_SIGN_IN, encAuthData);
                writeData(index, dataObj);
            }
        } else {
            // The key field of the encryption result is stored as the IV and its value field as
            // the ciphertext of the customer number. EncCustNoData takes them in the order (value,
            // iv).
            AuthData encCustNoData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, custNo, currentTimeStamp);
            if (encCustNoData != null) {
                String ivSpec = encCustNoData.getKey();
                String custNoValue = encCustNoData.getValue();

                EncCustNoData encCustNoObj = new EncCustNoData(custNoValue, ivSpec);
                CustBiometricsData newDataObj = new CustBiometricsData(encCustNoObj);

                AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, data, currentTimeStamp);
                if (encAuthData != null) {
                    newDataObj.addAuthData(Constants.KEY_BIO_SIGN_IN, encAuthData);
                    writeData(-1, newDataObj);
                }
            }
        }
    }

    /**
     * 안드로이드 Pref에 특정 사용자 생체인식에 해당하는 데이터를 입력한 key 값에 저장
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     * @param data 저장하려는 데이터
     */
    public void saveBiometricsData(String custNo, String key, String data) {
        final int index = getBiometricsDataIndex(custNo);
        //1. 데이터가 있음
        //1-1. 입력한 key값에 대한 값이 있는 상태 -> true로 set
        //1-2. 입력한 key값에 대한 값이 없는 상태 -> 새로 저장

        //2. 데이터가 없음
        //2-1. 데이터 추가
        CustBiometricsData dataObj = readData().getData(index);
        long currentTimeStamp = getCurrentTimeMs();

        if (dataObj != null) {
            // An existing key keeps its stored value and save date. The new data is dropped and
            // the item is only set active again.
            if (!dataObj.getAuthDataMap().containsKey(key)) {
                AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, data, currentTimeStamp);
                if (encAuthData != null) {
                    dataObj.addAuthData(key, encAuthData);
                    writeData(index, dataObj);
                }
            } else {
                AuthData tempAuthData = dataObj.getAuthDataMap().get(key);
                if (tempAuthData != null) {
                    tempAuthData.setActive(true);
                    writeData(index, dataObj);
                }
            }
        } else {
            AuthData encCustNoData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, custNo, currentTimeStamp);
            if (encCustNoData != null) {
                String ivSpec = encCustNoData.getKey();
                String custNoValue = encCustNoData.getValue();

                EncCustNoData encCustNoObj = new EncCustNoData(custNoValue, ivSpec);
                CustBiometricsData newDataObj = new CustBiometricsData(encCustNoObj);

                AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, data, currentTimeStamp);
                if (encAuthData != null) {
                    newDataObj.addAuthData(key, encAuthData);
                    writeData(-1, newDataObj);
                }
            }
        }
    }

    /**
     * 안드로이드 Pref에 특정 사용자 생체인식과 관련 없는 데이터를 입력한 key 값에 저장
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     * @param data 저장하려는 데이터
     */
    public void saveNonBiometricsData(String custNo, String key, String data) {
        //1. 데이터가 있음
        //1-1. 입력한 key값에 대한 값이 있는 상태 -> 덮어쓰기하지 않고 무시
        //1-2. 입력한 key값에 대한 값이 없는 상태 -> 새로 저장
        //2. 데이터가 없음
        //2-2. 데이터 추가

        final int index = getBiometricsDataIndex(custNo);
        CustBiometricsData dataObj = readData().getData(index);
        long currentTimeStamp = getCurrentTimeMs();

        if (dataObj != null) {
            // An existing key is left untouched, so a changed value is never written here. The key
            // has to be deleted first to store a new value.
            if (!dataObj.getNonBiometricAuthDataMap().containsKey(key)) {
                AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, data, currentTimeStamp);
                if (encAuthData != null) {
                    dataObj.addNonBiometricAuthData(key, encAuthData);
                    writeData(index, dataObj);
                }
            }
        } else {
            AuthData encCustNoData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, custNo, currentTimeStamp);
            if (encCustNoData != null) {
                String ivSpec = encCustNoData.getKey();
                String custNoValue = encCustNoData.getValue();

                EncCustNoData encCustNoObj = new EncCustNoData(custNoValue, ivSpec);
                CustBiometricsData newDataObj = new CustBiometricsData(encCustNoObj);

                AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, data, currentTimeStamp);
                if (encAuthData != null) {
                    newDataObj.addNonBiometricAuthData(key, encAuthData);
                    writeData(-1, newDataObj);
                }
            }
        }
    }

    public void saveBiometricsEncData(String custNo, String key, AuthData encData) {
        //1. 데이터가 있음
        //1-1. 입력한 key값에 대한 값이 있는 상태 -> 덮어쓰기하지 않고 무시
        //1-2. 입력한 key값에 대한 값이 없는 상태 -> 새로 저장
        //2. 데이터가 없음
        //2-2. 데이터 추가
        final int index = getBiometricsDataIndex(custNo);
        CustBiometricsData dataObj = readData().getData(index);
        if (dataObj != null) {
            // encData is stored as given, already encrypted, with no second encryption. An
            // existing key is left untouched.
            if (!dataObj.getAuthDataMap().containsKey(key)) {
                dataObj.addAuthData(key, encData);
                writeData(index, dataObj);
            }
        } else {
            // The customer number here is encrypted with a timestamp of 0, not the current time.
            AuthData encCustNoData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, custNo, 0L);
            if (encCustNoData != null) {
                String ivSpec = encCustNoData.getKey();
                String custNoValue = encCustNoData.getValue();

                EncCustNoData encCustNoObj = new EncCustNoData(custNoValue, ivSpec);
                CustBiometricsData newDataObj = new CustBiometricsData(encCustNoObj);

                newDataObj.addAuthData(key, encData);
                writeData(-1, newDataObj);
            }
        }
    }

    /**
     * 안드로이드 Pref에 특정 사용자 생체인식에 해당하는 데이터 중 입력한 key 값에 해당하는 데이터를 삭제함.
     * key값이 "ALL"인 경우에는 전체 삭제
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     */
    public void deleteBiometricsData(String custNo, String key) {
        final int dataIndex = getBiometricsDataIndex(custNo);
        CustBiometricsData dataObj = readData().getData(dataIndex);
        if (dataObj != null) {
            // "ALL" matches in any letter case and clears every item, but the customer entry with
            // its encrypted number stays. The list is written again even when the key was absent.
            if ("ALL".equalsIgnoreCase(key)) {
                dataObj.removeAuthData();
            } else {
                dataObj.removeAuthData(key);
            }
            writeData(dataIndex, dataObj);
        }
    }

    /**
     * 안드로이드 Pref에 특정 사용자 생체인식과 관련 없는 데이터 중 입력한 key 값에 해당하는 데이터를 삭제함.
     * key값이 "ALL"인 경우에는 전체 삭제
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     * @return CustNonBiometricsDeleteResult
     */
    public CustNonBiometricsDeleteResult deleteNonBiometricsData(String custNo, String key) {
        final int dataIndex = getBiometricsDataIndex(custNo);
        CustBiometricsData dataObj = readData().getData(dataIndex);
        // Success is reported whenever the customer exists, whether or not the key was there. Only
        // an unknown customer fails.
        if (dataObj != null) {
            if ("ALL".equalsIgnoreCase(key)) {
                dataObj.removeNonBiometricAuthData();
            } else {
                dataObj.removeNonBiometricAuthData(key);
            }
            writeData(dataIndex, dataObj);
        } else {
            return new CustNonBiometricsDeleteResult(key, CustNonBiometricsDeleteResult.RETURN_CODE_FAIL);
        }

        return new CustNonBiometricsDeleteResult(key, CustNonBiometricsDeleteResult.RETURN_CODE_SUCCESS);
    }

    /**
     * 사용자 생체인식 데이터에 대한 활성화, 비활성화 설정
     *
     * @param custNo 사용자 ID 또는 custNo
     * @param key BiometricAuthKey
     * @param active true:활성화, false:비활성화
     */
    public void setBiometricDataActive(String custNo, String key, boolean active) {
        final int index = getBiometricsDataIndex(custNo);
        CustBiometricsData dataObj = readData().getData(index);

        if (dataObj != null) {
            // Only the biometric map is changed. A key from the non-biometric map or an unknown
            // key leaves storage as it was.
            AuthData encAuthData = dataObj.getAuthDataMap().get(key);
            if (encAuthData != null) {
                encAuthData.setActive(active);
                writeData(index, dataObj);
            }
        }
    }

    /**
     * 생체인식 값 업데이트.
     * AppBiometricsData (평문)에 포함된 값들을 QKeyStoreManager 로 암호화해서 로컬에 저장
     *
     * @param data
     */
    public void updateBiometricsData(AppBiometricsData data) {
        // Every load method passes the resolver's result straight in, so a null result simply
        // means there is nothing to merge.
        if (data == null) {
            return;
        }

        // The index and the entry come from two separate reads of the stored list. They point at
        // the same item only while no other write happens between the reads.
        final int index = getBiometricsDataIndex(data.getCustNo());
        CustBiometricsData biometricsData = readData().getData(index);
        long currentTimeStamp = getCurrentTimeMs();

        if (biometricsData != null) { //대상 아이디가 있는 경우에는 기존 데이터에 덮어씀
            //기존에 저장되어있는 데이터 중, 생체인식 관련 Key의 사용 여부 기존 데이터를 이용해서 설정
            for (BiometricData item : data.getAuthData()) {
                // Every incoming value is encrypted again with the current time, so the save date
                // of each merged key moves to now even when its plain value did not change.
                AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, item.getValue(), currentTimeStamp);
                if (encAuthData != null) {
                    // Only the active flag is kept from the stored item; the encrypted value is
                    // replaced. A key not stored yet starts inactive, so shared data alone never
                    // turns an item on.
                    if (biometricsData.getAuthDataMap().containsKey(item.getKey())) {
                        //기존에 Key가 존재하는 경우
                        AuthData existingAuthData = biometricsData.getAuthDataMap().get(item.getKey());
                        if (existingAuthData != null) {
                            //이미 존재하는 Key의 사용자 허용 여부를 기준으로 설정
                            encAuthData.setActive(existingAuthData.isActive());
                        }
                    } else {
                        //기존에 Key가 존재하지 않는 경우에는 false진행
                        encAuthData.setActive(false);
                    }
                    //Key, 역시 기존 데이터를 덮어쓰게 되지만 생체인식 사용여부는 기존 데이터 사용
                    biometricsData.addAuthData(item.getKey(), encAuthData);
                }
            }

            // Same merge rule as the biometric map: the stored flag is kept and new keys start
            // inactive. Keys stored locally but missing from the incoming data stay as they are,
            // so this merge never deletes anything.
            for (BiometricData item : data.getNonBiometricAuthData()) {
                AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, item.getValue(), currentTimeStamp);
                if (encAuthData != null) {
                    if (biometricsData.getNonBiometricAuthDataMap().containsKey(item.getKey())) {
                        //기존에 Key가 존재하는 경우
                        AuthData existingAuthData = biometricsData.getNonBiometricAuthDataMap().get(item.getKey());
                        if (existingAuthData != null) {
                            //이미 존재하는 Key의 사용자 허용 여부를 기준으로 설정
                            encAuthData.setActive(existingAuthData.isActive());
                        }
                    } else {
                        //기존에 Key가 존재하지 않는 경우에는 false진행
                        encAuthData.setActive(false);
                    }
                    //Key, 역시 기존 데이터를 덮어쓰게 되지만 생체인식 사용여부는 기존 데이터 사용
                    biometricsData.addNonBiometricAuthData(item.getKey(), encAuthData);
                }
            }
            writeData(index, biometricsData);
        } else {//데이터가 없을 경우에는 모두 비활성화로 추가
            //기본은 무조건 false
            AuthData encCustNoData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, data.getCustNo(), currentTimeStamp);
            if (encCustNoData != null) {
                String ivSpec = encCustNoData.getKey();
                String custNoValue = encCustNoData.getValue();
                EncCustNoData encCustNoObj = new EncCustNoData(custNoValue, ivSpec);

                CustBiometricsData newDataObj = new CustBiometricsData(encCustNoObj);

                for (BiometricData item : data.getAuthData()) {
                    AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, item.getValue(), currentTimeStamp);
                    if (encAuthData != null) {
                        encAuthData.setActive(false);

                        newDataObj.addAuthData(item.getKey(), encAuthData);
                    }
                }

                for (BiometricData item : data.getNonBiometricAuthData()) {
                    AuthData encAuthData = QKeyStoreManager.getInstance().encryptWithSytador(mContext, item.getValue(), currentTimeStamp);
                    if (encAuthData != null) {
                        encAuthData.setActive(false);

                        newDataObj.addNonBiometricAuthData(item.getKey(), encAuthData);
                    }
                }

                writeData(-1, newDataObj);
            }
        }
    }

    public BiometricTotalConfig getBiometricTotalConfig(String custNo) {
        BiometricTotalConfig result = new BiometricTotalConfig();
        // Without hardware and SDK support, or without a registered fingerprint, the default
        // config is returned and nothing is merged.
        if (BiometricUtils.isHardwareSupported(mContext) && BiometricUtils.isSdkVersionSupported()) {
            //지문 가능 기기
            result.setBiometricsDeviceEnabled(true);
            if (BiometricUtils.isFingerprintAvailable(mContext)) {
                //지문 등록되어 있는 기기
                result.setBiometricsRegistered(true);
                //크로스 서비스(공통 서비스)의 설정 값
                AppBiometricsData crossBiometricsData = BiometricResolver.getSharedBiometricsData(mContext, custNo);
                if (crossBiometricsData != null) {
                    ArrayList<BiometricData> crossAuthData = crossBiometricsData.getAuthData();

                    HashMap<String, Boolean> sharedAuthData = new HashMap<>();
                    boolean crossHasDeviceKey;
                    for (BiometricData item : crossAuthData) {
                        // For the sign-in key the shared value is ignored. Its presence depends on
                        // whether BiometricLoginDataManager holds a key for this customer. Other
                        // keys count as present when their value is not empty.
                        if (Constants.KEY_BIO_SIGN_IN.equals(item.getKey())) {//로그인 키 처리
                            crossHasDeviceKey = BiometricLoginDataManager.getInstance(mContext).containsKey(custNo);
                            sharedAuthData.put(Constants.KEY_BIO_SIGN_IN, crossHasDeviceKey);
                        } else {//그 외에는 값이 있는지 여부로 설정
                            sharedAuthData.put(item.getKey(), !TextUtils.isEmpty(item.getValue()));
                        }
                    }
                    result.setAuthData(sharedAuthData);

                    ArrayList<BiometricData> nonBiometricDataList = crossBiometricsData.getNonBiometricAuthData();
                    HashMap<String, Boolean> sharedNonAuthData = new HashMap<>();
                    for (BiometricData item : nonBiometricDataList) {
                        sharedNonAuthData.put(item.getKey(), !TextUtils.isEmpty(item.getValue()));
                    }
                    result.setNonBiometricAuthData(sharedNonAuthData);
                }

                // Runs even when the shared data is null. updateBiometricsData then returns at
                // once, and the local values below are read in both cases.
                updateBiometricsData(crossBiometricsData);//데이터 업데이트
                //로컬에 저장된 설정값
                CustBiometricsData localBiometricsData = getBiometricsData(custNo);
                if (localBiometricsData != null) {
                    //사용자 아이디별 생체인식 사용 허용 여부
                    result.setBiometricsAllowed(localBiometricsData.isBiometricsAllowed());
                    //아이디별 생체인식 항목들 설정값
                    Map<String, AuthData> appAuthMap = localBiometricsData.getAuthDataMap();
                    if (appAuthMap != null) {
                        //생체인식 아이템에 대한 활성화 비활성화 여부
                        HashMap<String, Boolean> biometricsActive = new HashMap<>();
                        //생체인식 아이템에 대한 데이터를 입력한 시간(Time 값) GMT+8 기준 날짜시간 설정
                        HashMap<String, String> authDateSavedData = new HashMap<>();
                        boolean hasDeviceKey;
                        for (Map.Entry<String, AuthData> pair : appAuthMap.entrySet()) {
                            // The sign-in item's flag again comes from the login key check, not
                            // from its stored isActive.
                            if (Constants.KEY_BIO_SIGN_IN.equals(pair.getKey())) {//로그인 키 처리
                                hasDeviceKey = BiometricLoginDataManager.getInstance(mContext).containsKey(custNo);
                                biometricsActive.put(Constants.KEY_BIO_SIGN_IN, hasDeviceKey);
                            } else {//그 외에는 자기 자신의 설정값에 따라 구분
                                biometricsActive.put(pair.getKey(), pair.getValue().isActive());
                            }

                            authDateSavedData.put(pair.getKey(), getGMT8DateString(pair.getValue().getSaveDate()));
                        }
                        result.setAppAuthData(biometricsActive);
                        result.setAuthDateData(authDateSavedData);
                    }

                    Map<String, AuthData> appNonBioAuthMap = localBiometricsData.getNonBiometricAuthDataMap();
                    if (appNonBioAuthMap != null) {
                        HashMap<String, Boolean> nonBiometricsActive = new HashMap<>();
                        for (Map.Entry<String, AuthData> pair : appNonBioAuthMap.entrySet()) {
                            // Here the non-biometric map reports the stored isActive flag.
                            // getAuthDataTotalConfig reports whether a value exists instead.
                            nonBiometricsActive.put(pair.getKey(), pair.getValue().isActive());
                        }
                        result.setAppNonBiometricAuthData(nonBiometricsActive);
                    }
                }
            }
        }
        return result;
    }

    public AuthDataTotalConfig getAuthDataTotalConfig(String custNo) {
        AuthDataTotalConfig result = new AuthDataTotalConfig();
        CustBiometricsData localBiometricsData = getBiometricsData(custNo);
        if (localBiometricsData != null) {
            Map<String, AuthData> nonBioAuthMap = localBiometricsData.getNonBiometricAuthDataMap();
            if (nonBioAuthMap != null) {
                //사용자 생체 인증과 관련 없는 데이터 리스트의 값 존재 여부
                HashMap<String, Boolean> nonBiometricsActive = new HashMap<>();
                //데이터 저장 시간 정보
                HashMap<String, String> authSavedDateData = new HashMap<>();
                for (Map.Entry<String, AuthData> pair : nonBioAuthMap.entrySet()) {
                    // "Active" here means the encrypted value is not empty; the isActive flag is
                    // not used.
                    nonBiometricsActive.put(pair.getKey(), !TextUtils.isEmpty(pair.getValue().getValue()));
                    authSavedDateData.put(pair.getKey(), getGMT8DateString(pair.getValue().getSaveDate()));
                }
                result.setAuthData(nonBiometricsActive);
                result.setAuthDateData(authSavedDateData);
            }
        }

        return result;
    }

    /**
     * Milliseconds since the epoch, independent of the device time zone.
     */
    public long getCurrentTimeMs() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * Uses a fixed offset with no daylight saving. For example, a save at 16:30:00 UTC prints as
     * 00:30:00 on the next day.
     */
    private String getGMT8DateString(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String currentTime = formatter.format(new Date(timeStamp));
        return currentTime;
    }

    /**
     * 시간을 넣으면 형식에 맞춰서 ms 변환후 뱉어줌
     *
     * @param dateTime "yyyy-MM-dd HH:mm:ss" 형식의 GMT+8 시간
     * @return ms 값, 변환 실패시 0
     */
    private long getMsTimeGMT8(String dateTime) {
        // Reverses getGMT8DateString only to the second, so milliseconds are lost. A time 1500 ms
        // past a whole minute, formatted and parsed back, comes out 1000 ms past it.
        long stamp = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            Date date = formatter.parse(dateTime);
            stamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stamp;
    }

    public void clear() {
        SharedPreferences.Editor shared = mPref.edit();
        // Writes an empty string instead of removing the entry. readData reads that as an empty
        // list.
        shared.putString(DB_KEY, "");
        shared.commit();
    }

    /**
     * Item keys used in the auth maps. KEY_BIO_SIGN_IN holds the login data read by the sign-in
     * methods above.
     */
    public static class Constants {
        public static String KEY_QCOIN_FINDPW = "QCOIN_FINDPW";
        public static String KEY_BIO_SIGN_IN = "BIO_SIGN_IN";
    }
}
