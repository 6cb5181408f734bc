/*
 * Checks that an FCM token reaches StandInApplication's server for the logged-in seller and is
 * then saved locally as the GCM registration key. The first test registers after the app has
 * initialised push, then shows that sending the token again, once it is already saved, leaves the
 * server's value untouched. The second clears the register's service type and context before
 * onNewToken, and the token must still be registered and saved.
 */
package net.sytador.qsm.push;

import static org.junit.Assert.assertEquals;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.util.QsmPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A new push token is registered with the server for the seller, and kept once it is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class PushRegistrationTest {

    @Test
    public void registersTheTokenForTheSeller() throws Exception {
        StandInApplication.logIn("seller02", "harbour-2026");
        QsmPreference preference = QsmPreference.getInstance(RuntimeEnvironment.getApplication());
        QsmApplication.initPushService(RuntimeEnvironment.getApplication()); // as the launcher screen does
        SytadorPushServiceRegister.getInstance().requestRegistrationID("", "fcm-token-2f9d");

        // The local key must appear only after the server has taken the token, so waiting on it
        // also waits out the registration request.
        StandInApplication.await(() -> "fcm-token-2f9d".equals(preference.getGCMRegKey()));
        assertEquals("fcm-token-2f9d", StandInApplication.server().seller("seller02").get("pushToken").getAsString());

        // The server's copy is changed from outside the app so that any second send would be seen
        // as the value being overwritten.
        StandInApplication.server().seller("seller02").addProperty("pushToken", "set elsewhere");
        SytadorPushServiceRegister.getInstance().sendRegistrationIdToBackend("fcm-token-2f9d");
        // The sleep and then an await that is already true give any request the resend might make
        // time to land before the server's value is checked.
        Thread.sleep(300);
        StandInApplication.await(() -> true);
        assertEquals("set elsewhere", StandInApplication.server().seller("seller02").get("pushToken").getAsString());
    }

    @Test
    public void aTokenThatComesBeforeAnyScreenIsRegistered() throws Exception {
        StandInApplication.logIn("seller02", "harbour-2026");
        // a fresh process that FCM starts for the token: no screen has initialised push
        ReflectionHelpers.setField(SytadorPushServiceRegister.getInstance(), "pushServiceType", null);
        ReflectionHelpers.setField(SytadorPushServiceRegister.getInstance(), "_context", null);
        Robolectric.setupService(FcmMessagingService.class).onNewToken("fcm-token-7c41");

        StandInApplication.await(() -> "fcm-token-7c41".equals(QsmPreference.getInstance(RuntimeEnvironment.getApplication()).getGCMRegKey()));
        assertEquals("fcm-token-7c41", StandInApplication.server().seller("seller02").get("pushToken").getAsString());
    }
}
