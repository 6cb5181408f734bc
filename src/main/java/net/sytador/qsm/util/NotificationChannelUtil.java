/*
 * Sets up notification channels on Android 8.0 (API 26) and later, where channels exist; older
 * versions skip everything. registerNotificationChannel removes the default channel in one case
 * and then registers the high-importance channel.
 */
package net.sytador.qsm.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import net.sytador.qsm.R;

public class NotificationChannelUtil {
    public static final String DEFAULT_CHANNEL_ID = "default_channel_id";
    public static final String IMPORTANCE_HIGH_CHANNEL_ID = "importance_high_channel_id";

    public static final String DEFAULT_GROUP_ID = "default_group_id";
    public static final int DEFAULT_GROUP_NOTIFY_ID = 11111;

    public static void registerNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Only the first channel in the returned list is checked, so the default channel
                // is deleted only when it happens to be at index 0.
                if (notificationManager.getNotificationChannels().size() > 0) {
                    if (notificationManager.getNotificationChannels().get(0).getId().equals(DEFAULT_CHANNEL_ID)) {
                        notificationManager.deleteNotificationChannel(DEFAULT_CHANNEL_ID);
                    }
                }

                // Registering an id that already exists updates the existing channel instead of
                // adding a second one.
                notificationManager.createNotificationChannel(getImportanceHighChannel(context));
            }
        }
    }


    private static NotificationChannel getDefaultChannel(Context context) {
        String channelName = context.getString(R.string.notification_default_channel);
        NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);

        return channel;
    }

    private static NotificationChannel getImportanceHighChannel(Context context) { //소리, 헤드업 알림
        String channelName = context.getString(R.string.notification_default_channel);

        // Uses the same name string as getDefaultChannel, so both channels show the same name in
        // system settings.
        NotificationChannel channel = new NotificationChannel(IMPORTANCE_HIGH_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);

        return channel;
    }
}
