/*
 * Feeds FCM RemoteMessages straight into FcmMessagingService and checks what the app posts or
 * starts. Each message carries a JSON payload under one data key, and its mn and sn values give
 * the notification id through PushUtils.getNotificationIdBySeqNm, which is how the tests find each
 * posted notification. The tap test follows the intent chain from the notification through
 * PushRelayActivity and IntroActivity to MainActivity and finally WebActivity, checking that the
 * push page URL survives each step. The last test reports the screen as off and expects the
 * service to start PushAlarmDialogActivity.
 */
package net.sytador.qsm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.firebase.messaging.RemoteMessage;

import net.sytador.qsm.R;
import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.activity.IntroActivity;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.PushAlarmDialogActivity;
import net.sytador.qsm.activity.PushRelayActivity;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.util.PushUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A received push shows a notification, plain or with its image, on a channel the app made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class PushMessageTest {

    private static String image(int drawable) {
        return "\"img\":\"drawable://" + drawable + "\"";
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void eachTypeOfPushShowsANotificationOnAnExistingChannel() throws Exception {
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        service.onMessageReceived(push("{\"t\":\"Order\",\"ct\":\"New order\",\"mn\":\"20451234\",\"sn\":\"1\",\"type\":\"BS\"}"));
        service.onMessageReceived(push("{\"t\":\"Notice\",\"ct\":\"Holiday hours\",\"mn\":\"20452345\",\"sn\":\"3\",\"type\":\"DF\"}"));
        service.onMessageReceived(push("{\"t\":\"Review\",\"ct\":\"New review\",\"mn\":\"20453456\",\"sn\":\"4\",\"type\":\"SI\"," + image(R.drawable.ic_launcher) + "}"));
        service.onMessageReceived(push("{\"t\":\"Sale\",\"ct\":\"Banner\",\"mn\":\"20455678\",\"sn\":\"2\",\"type\":\"LI\"," + image(R.drawable.push_icon) + "}"));

        NotificationManager manager = notifications();
        int[] ids = {PushUtils.getNotificationIdBySeqNm("20451234", "1"), PushUtils.getNotificationIdBySeqNm("20452345", "3"),
                PushUtils.getNotificationIdBySeqNm("20453456", "4"), PushUtils.getNotificationIdBySeqNm("20455678", "2")};
        // The two pushes with an image are waited for before any notification is checked, since
        // the test does not expect them to be posted right away.
        StandInApplication.await(() -> shadowOf(manager).getNotification(ids[2]) != null && shadowOf(manager).getNotification(ids[3]) != null);
        for (int id : ids) {
            Notification notification = shadowOf(manager).getNotification(id);
            assertNotNull(String.valueOf(id), notification);
            // On Android 8 and later a notification on a channel that was never created is not
            // shown, so each notification's channel id must resolve to a channel the app created.
            assertNotNull(notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()));
        }
        // Only the LI push is expected to have a custom contentView; the other three are checked
        // just for being posted on an existing channel.
        assertNotNull(shadowOf(manager).getNotification(ids[3]).contentView);
    }

    @Test
    public void tappingTheNotificationOpensThePushPage() throws Exception {
        StandInApplication.logIn("seller01", "orchard-2026");
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        // an earlier push, still shown: the tap on the later one opens the later one's page
        service.onMessageReceived(push("{\"t\":\"Order\",\"ct\":\"New order\",\"mn\":\"20456788\",\"sn\":\"6\",\"type\":\"BS\"}"));
        // The page checked below must carry this push's mn and sn as msg_seq_no and seq_no, not
        // those of the earlier push.
        service.onMessageReceived(push("{\"t\":\"Order\",\"ct\":\"New order\",\"mn\":\"20456789\",\"sn\":\"7\",\"type\":\"BS\"}"));
        Notification shown = shadowOf(notifications()).getNotification(PushUtils.getNotificationIdBySeqNm("20456789", "7"));
        // getSavedIntent reads the intent inside the PendingIntent without sending it, so the
        // relay can be started by hand with exactly the intent a tap would fire.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushRelayActivity.class.getName(), tap.getComponent().getClassName());

        PushRelayActivity relay = Robolectric.buildActivity(PushRelayActivity.class, tap).setup().get();
        // The relay does not open the page itself: it starts IntroActivity and passes the page on
        // as the pushUrl extra.
        Intent intro = shadowOf(relay).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        String pushUrl = intro.getStringExtra("pushUrl");
        // Only the path and query are checked, so the test does not depend on the host in front of
        // them.
        assertTrue(pushUrl, pushUrl.contains("/MobilePush.aspx?msg_seq_no=20456789&seq_no=7"));

        // the intro hands the page on to the main screen, which opens it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pushUrl", pushUrl)).setup().get();
        // MainActivity must pass pushUrl on unchanged to WebActivity as its url extra.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(pushUrl, page.getStringExtra("url"));
    }

    @Test
    public void aPushThatTurnsTheScreenOnPopsUpWhileTheScreenIsOff() throws Exception {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        // With the screen reported off, a payload with isScreenOn set to Y must make the service
        // start the popup activity.
        shadowOf(power).setIsScreenOn(false);
        Robolectric.setupService(FcmMessagingService.class)
                .onMessageReceived(push("{\"t\":\"Order\",\"ct\":\"New order\",\"mn\":\"20457890\",\"sn\":\"8\",\"type\":\"BS\",\"isScreenOn\":\"Y\"}"));

        // The popup is started from the application, so the next started activity is read from the
        // application's shadow; the push type must come along as the type extra.
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushAlarmDialogActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("BS", popup.getStringExtra("type"));
    }

    /**
     * The service reads its whole payload from the single msg data entry as a JSON string; the
     * builder requires a destination address.
     */
    private static RemoteMessage push(String message) {
        return new RemoteMessage.Builder("seller@fcm.googleapis.com").addData("msg", message).build();
    }
}
