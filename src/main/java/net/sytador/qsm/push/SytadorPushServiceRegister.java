/*
 * Singleton that gets the Firebase messaging token and registers it with the app's backend through
 * a Volley JSON request. init must run first: it stores the context, a log helper and the push
 * type, and records "FCM" in preferences when Google Play Services is available. registration then
 * fetches the token on a new thread, retrying up to four times on failure.
 * sendRegistrationIdToBackend compares the token with the saved key, so an unchanged token sends
 * nothing, and only a "Y" result saves the token as the new key.
 */
package net.sytador.qsm.push;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.Serializable;

import net.sytador.qlibrary.Log.QLog;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.data.RegPushIDResultData;
import net.sytador.qsm.network.QsmVolleyManager;
import net.sytador.qsm.util.LogHelper;
import net.sytador.qsm.util.QsmPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 푸시 서비스 등록관리
 */
public class SytadorPushServiceRegister implements Serializable {
    private static final long serialVersionUID = -7750636391715240286L;
    private static final String TAG = "SytadorPushServiceRegister";
    /**
     * Set by init; the preference reads and writes use it, so calling them before init hands
     * QsmPreference a null context.
     */
    private Context _context;
    /**
     * Null until init, so each log call checks it first and skips logging rather than failing.
     */
    private LogHelper _logHelper;
    /**
     * Counts failed token fetches since the last success and is reset to 0 on success, so each
     * successful round starts with a fresh budget of four retries.
     */
    private int retryCount = 0;
    /**
     * init must run before registration, because switching on a null enum in runRegistration
     * throws NullPointerException.
     */
    private PushServiceType pushServiceType;

    /**
     * FCM is the only constant, so the default branches in the switches below are never reached.
     */
    public enum PushServiceType {
        FCM
    }

    /**
     * Private so that the only instance is the one held by SingletonHoler.
     */
    private SytadorPushServiceRegister() {
    }

    public PushServiceType getPushServiceType() {
        return pushServiceType;
    }

    /**
     * Lazy holder idiom: the JVM creates INSTANCE when SingletonHoler is first loaded on the first
     * call here, and class initialisation makes that thread-safe without locks.
     */
    public static final SytadorPushServiceRegister getInstance() {
        return SingletonHoler.INSTANCE;
    }

    /**
     * 인터페이스를 초기화 합니다. 멤버변수를 초기화 하는 메소드입니다.
     *
     * @param context         : 컨택스트
     * @param pushServiceType : 푸시서비스타입 - PushServiceType.FCM
     */
    public void init(Context context, PushServiceType pushServiceType) {
        this.pushServiceType = pushServiceType;
        this._context = context;
        // The log helper is created before checkPlayServices runs, so a failed check can still be
        // logged.
        this._logHelper = LogHelper.getInstance(context, "SytadorPushLog");
        if (pushServiceType == PushServiceType.FCM) {
            // Without Play Services, the push type preference is left unchanged and only a log
            // line records the failure; pushServiceType is still FCM.
            if (checkPlayServices(_context)) {
                QsmPreference.getInstance(_context).setPushType("FCM");
                if (_logHelper != null) {
                    _logHelper.writeLog(true, true, TAG, 4, "%s", "init() --> FCM");
                }
            } else {
                if (_logHelper != null) {
                    _logHelper.writeLog(true, true, TAG, 4, "%s", "init() --> No valid Google Play Services APK found.");
                }
            }
        }
    }

    /**
     * 푸시서버에 등록절차에 시작
     */
    public void registration() {
        runRegistration();
    }

    //----------------------------------------------------------------------------------------------
    private void registrationForFcm() {
        // Token fetch starts on a new thread, but the Task listeners have no executor, so they run
        // on the main thread, which also queues the backend request.
        new Thread() {
            @Override
            public void run() {
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener(token -> {
                            try {
                                // Sent before logging; if sending throws, the catch prints the
                                // stack trace and retryCount is not reset.
                                sendRegistrationIdToBackend(token);

                                String backMessage = "RegistrationID -> " + token;
                                if (_logHelper != null) {
                                    _logHelper.writeLog(true, true, TAG, 4, "registerGcmInBackground() --> doInBackground() --> %s", backMessage);
                                }

                                retryCount = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).addOnFailureListener(e -> {
                    try {
                        // Allows up to four retries after the first failure, five attempts in all:
                        // counts 0 through 3 retry, and once the count reaches 4 a further failure
                        // is dropped without logging.
                        if (retryCount < 4) {
                            retryCount++;
                            if (_logHelper != null) {
                                _logHelper.writeLog(true, true, TAG, 4, "registerGcmInBackground() --> doInBackground() --> retry count %d", retryCount);
                            }

                            // Each retry starts a new thread and a new getToken call at once, with
                            // no delay between attempts.
                            registrationForFcm();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                });
            }
        }.start();
    }

    /**
     * 해당 장치에서 구글 플레이 서비스를 사용할 수 있는지 체크합니다.
     *
     * @param context : 컨택스트
     * @return status : true|false 구글 플레이 서비스 사용 가능 여부
     */
    private boolean checkPlayServices(Context context) {
        // Any result code other than SUCCESS, such as services that are missing or outdated,
        // counts as unavailable and is logged as a number.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (_logHelper != null) {
                _logHelper.writeLog(true, true, TAG, 4, "checkPlayServices() resultCode --> %d", resultCode);
            }
            return false;
        }
    }

    /**
     * 푸시 서비스 타입에 맞는 등록을 요청하는 함수입니다.
     */
    private void runRegistration() {
        // Dispatches on the type set by init; FCM goes through registrationForGCM, which only
        // forwards to registrationForFcm.
        switch (pushServiceType) {
            case FCM:
                registrationForGCM();
                break;
            default:
                break;
        }
    }

    // 푸시 서비스 FCM 등록에 대한 절차를 수행한다.
    private void registrationForGCM() {
        registrationForFcm();
    }

    /**
     * Sending the Registration Token to Our Server
     */
    public void sendRegistrationIdToBackend(String token) {
        // The previously accepted token from preferences, which requestRegistrationID compares
        // against so an unchanged token is skipped.
        String preRegistrationID = QsmPreference.getInstance(_context).getGCMRegKey();
        requestRegistrationID(preRegistrationID, token);
    }

    /**
     * 서버에 등록을 요청한다.
     */
    public void requestRegistrationID(final String preRegistrationID, final String currentRegistrationID) {

        // When the token is already registered, nothing is sent. A null currentRegistrationID
        // throws here, while a null saved key just fails the comparison and lets the request go
        // out.
        if (currentRegistrationID.equals(preRegistrationID)) {
            return;
        }

        RequestQueue volleyRequestQueue = QsmVolleyManager.getVolleyRequestQueue();

        // Built as the open API base URL, then SetMobilePushInfo2, then the API key as the key
        // query parameter.
        String request_url = String.format("%s/%s?key=%s", QsmApplication.sAppResInfo.getOpenApiUrl(), "SetMobilePushInfo2", QsmApplication.sAppResInfo.getApiKey());

        JSONObject parameters = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number, so both fields are
        // normally present; if it throws, the request still goes out with what was added.
        try {
            parameters.put("device_token", currentRegistrationID);
            parameters.put("push_engine_type", QsmApplication.sAppResInfo.getPushServiceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (_logHelper != null) {
            _logHelper.writeLog(true, true, TAG, 4, "requestRegistrationID() / URL --> %s, Params --> %s", request_url, parameters.toString());
        }

        // The request is asynchronous: the listeners run later, so this method returns before the
        // outcome is known.
        volleyRequestQueue.add(QsmVolleyManager.createJsonRequest(request_url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Starts as failed and flips only when the body parses to data.resultYN equal to
                // "Y"; an empty body, missing data or any other resultYN leaves it failed.
                boolean isFailed = true;
                String result = jsonObject.toString();

                if (_logHelper != null) {
                    _logHelper.writeLog(true, true, TAG, 4, "requestRegistrationID() / Response --> %s", result);
                }

                QLog.d(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    RegPushIDResultData regPushIDResultData = new Gson().fromJson(result, RegPushIDResultData.class);
                    if (regPushIDResultData != null && regPushIDResultData.data != null) {
                        if (!TextUtils.isEmpty(regPushIDResultData.data.resultYN)) {
                            if ("Y".equals(regPushIDResultData.data.resultYN)) {
                                isFailed = false;
                                // This is the only place the new token is saved, so the next call
                                // with the same token stops at the equality check.
                                setSavedRegistrationID(currentRegistrationID);
                            }
                        }
                    }
                }

                // A failed response and a network error both end in clearSaveNoneRegistrationID,
                // and neither replaces the stored key with the unconfirmed token.
                if (isFailed) {
                    clearSaveNoneRegistrationID();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Fallback text so the log line still has a message if Volley passes a null error.
                String errorMessage = "Error is null.";
                if (volleyError != null) {
                    errorMessage = volleyError.toString();
                }

                if (_logHelper != null) {
                    _logHelper.writeLog(true, true, TAG, 4, "requestRegistrationID() / Response --> Error : %s", errorMessage);
                }

                QLog.e(TAG, errorMessage);
                clearSaveNoneRegistrationID();
            }
        }));
    }

    // 등록시 실패로 인해 신규 등록 받은것은 가지고 있지 않는다.
    private void clearSaveNoneRegistrationID() {
        String newRegistrationID;

        switch (pushServiceType) {
            case FCM:
                newRegistrationID = "";
                if (!TextUtils.isEmpty(newRegistrationID)) {
                    QsmPreference.getInstance(_context).setGCMRegKey("");
                    if (_logHelper != null) {
                        _logHelper.writeLog(true, true, TAG, 4, "clearSaveNoneRegistrationID() / Type --> %s", "FCM");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stores the accepted token as the saved key that sendRegistrationIdToBackend later compares
     * against, and logs it.
     */
    private void setSavedRegistrationID(String registrationID) {
        switch (pushServiceType) {
            case FCM:
                QsmPreference.getInstance(_context).setGCMRegKey(registrationID);
                if (_logHelper != null) {
                    _logHelper.writeLog(true, true, TAG, 4, "setSavedRegistrationID() / FCM SavedRegistrationID :  %s", registrationID);
                }
                QLog.i(TAG, "FCM SavedRegistrationID : " + registrationID);
                break;
            default:
                break;
        }
    }

    private static class SingletonHoler {
        public static final SytadorPushServiceRegister INSTANCE = new SytadorPushServiceRegister();
    }


}
