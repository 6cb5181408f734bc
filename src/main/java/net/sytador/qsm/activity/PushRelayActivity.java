/*
 * Relays a tapped push notification into the app. It reads the "sn" and "mn" extras, asks
 * PushUtils for the destination URL and clears the matching notification. It then hands that URL
 * to MainActivity when MainActivity is already running and the URL is non-empty, and to
 * IntroActivity otherwise. The relay shows nothing itself and finishes right after starting the
 * next screen, and it finishes at once when no extras arrive. Its window may appear over the lock
 * screen and turn the display on, so the hand-off also works from a locked device.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.sytador.qlibrary.Log.QLog;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.network.QsmJsonObjectRequest;
import net.sytador.qsm.network.QsmVolleyManager;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.PushUtils;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRelayActivity extends Activity {
    public static final String TAG = "PushRelayActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LanguageContextWrapper before the activity attaches it,
        // so every resource lookup in this activity goes through the wrapped context.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores no saved state;
        // the relay has nothing to restore because it finishes within this same call.
        super.onCreate(null);

        // The two flags together let the activity show above the keyguard and switch the screen on
        // when a notification tap launches it.
        final int lockScreenFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        getWindow().addFlags(lockScreenFlags);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no push to route, so the else branch just closes the activity.
        if (bundle != null) {
            String sn = bundle.getString("sn");
            String mn = bundle.getString("mn");
            String targetUrl = PushUtils.getPushDestinationUrl(getApplicationContext(), mn, sn);
            // Clears the notification whose id PushUtils derives from the same mn and sn pair, so
            // the tapped entry does not stay in the shade.
            PushUtils.clearNotification(getApplicationContext(), PushUtils.getNotificationIdBySeqNm(mn, sn));

            // The running check matches MainActivity by its fully qualified class name as a
            // string, so renaming or moving that class makes this false and sends every push
            // through IntroActivity.
            boolean cheackMainActivity = QsmUtils.isActivityRunning(this, getPackageName(), "net.sytador.qsm.activity.MainActivity");

            // Both conditions are needed: with no URL there is nothing to open in the live
            // MainActivity, so the app goes through IntroActivity, which also receives the
            // possibly empty URL.
            if (cheackMainActivity && !TextUtils.isEmpty(targetUrl)) {
                Intent startIntent = new Intent(PushRelayActivity.this, MainActivity.class);
                startIntent.putExtra("pushUrl", targetUrl);

                // NEW_TASK with CLEAR_TOP reuses the task holding MainActivity and drops any
                // activities stacked above it, so the push URL lands on the main screen.
                startIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startIntent);
                // Finishing right away keeps the invisible relay out of the back stack.
                finish();
            } else {
                Intent startIntent = new Intent(PushRelayActivity.this, IntroActivity.class);
                // SINGLE_TOP with CLEAR_TOP brings an existing IntroActivity to the top and
                // delivers this intent to it instead of stacking another instance.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startIntent.putExtra("pushUrl", targetUrl);
                startActivity(startIntent);
                finish();
            }

        } else {
            // Launched without extras: there is nothing to relay, so the activity closes
            // immediately.
            finish();
        }
    }

    /**
     * 더이상 사용되지 않음 Deprecated
     * 
     * @param messageNo
     * @param seqNo
     */
    @Deprecated
    private void requestPushNotificationInfo(String messageNo, String seqNo) {

        RequestQueue volleyRequestQueue = QsmVolleyManager.getVolleyRequestQueue();
        String url = String.format("%s/%s?key=%s", QsmApplication.sAppResInfo.getOpenApiUrl(), "GetPushNotificationInfo",
                QsmApplication.sAppResInfo.getApiKey());
        QsmPrefLogin.getInstance(getApplicationContext()).getLoginKeyValue();
        String gcmRegKey = QsmPreference.getInstance(getApplicationContext()).getGCMRegKey();
        JSONObject body = new JSONObject();
        try {
            body.put("msg_seq_no", messageNo);
            body.put("SeqNo", seqNo);
            body.put("device_token", gcmRegKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        QsmJsonObjectRequest request = QsmVolleyManager.createJsonRequest(url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                QLog.d(TAG, response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    QLog.e(TAG, error.toString());
                }
            }
        });

        request.setTag(this);
        volleyRequestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
