/*
 * Receives Firebase Cloud Messaging events. Data messages with a msg entry are logged and handed
 * to TotalMessageHelper, and each new token goes to SytadorPushServiceRegister for backend
 * registration.
 */
package net.sytador.qsm.push;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.sytador.qlibrary.utils.DevLog;
import net.sytador.qsm.QsmApplication;

public class FcmMessagingService extends FirebaseMessagingService {
    public static final String TAG = "FcmMessagingService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();
        // Messages whose data map is empty are ignored, and so are messages without a msg key.
        if (!data.isEmpty()) {
            Object msg = data.get("msg");
            if (msg != null) {
                onMessage(msg.toString());
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token may come to a process in which no screen has started push yet.
        QsmApplication.initPushService(getApplicationContext());
        // sendRegistrationIdToBackend reads the saved key through the register's stored context,
        // so the initialisation call has to come first.
        SytadorPushServiceRegister.getInstance().sendRegistrationIdToBackend(s);
    }


    private void onMessage(final String message) {

        DevLog.devLog(TAG, message);
        if (!TextUtils.isEmpty(message)) {
            TotalMessageHelper.newInstance(FcmMessagingService.this, message).run();
        }
    }
}
