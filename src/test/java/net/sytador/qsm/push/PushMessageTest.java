package net.sytador.qsm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import net.sytador.qsm.R;
import net.sytador.qsm.StandInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A received push shows a notification, plain or with its image, on a channel the app made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class PushMessageTest {

    @Test
    public void showsPlainAndFullImagePushesOnAnExistingChannel() throws Exception {
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        service.onMessageReceived(push("{\"t\":\"Order\",\"ct\":\"New order\",\"mn\":\"20451234\",\"sn\":\"1\",\"type\":\"BS\"}"));
        service.onMessageReceived(push("{\"t\":\"Sale\",\"ct\":\"Banner\",\"mn\":\"20455678\",\"sn\":\"2\",\"type\":\"LI\",\"img\":\"drawable://" + R.drawable.push_icon + "\"}"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StandInApplication.await(() -> shadowOf(manager).size() == 2);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (Notification notification : shown) {
            assertNotNull(notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()));
        }
        assertNotNull(shadowOf(manager).getNotification(5678).contentView);
        assertEquals(2, shown.size());
    }

    private static RemoteMessage push(String message) {
        return new RemoteMessage.Builder("seller@fcm.googleapis.com").addData("msg", message).build();
    }
}
