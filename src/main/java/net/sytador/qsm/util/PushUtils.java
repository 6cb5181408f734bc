/*
 * Builds and posts notifications for push messages in four styles: two big-text variants, a custom
 * full-image layout and a big picture. It also builds the server URL for a push. Every posting
 * method gets one integer id from getNotificationIdBySeqNm and uses it as both the notification id
 * and the PendingIntent request code, so a repeat of the same message replaces the earlier
 * notification. The big-text and big-picture styles post into one group. On Android N and later
 * they add a summary under the fixed id 11111 once more than one notification is active.
 * clearNotification takes the same id to remove one.
 */
package net.sytador.qsm.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.net.URLEncoder;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.activity.PushRelayActivity;
import net.sytador.qsm.data.PushMessageInfo;

public class PushUtils {
    /**
     * Small icon on API 21 and later; the group summaries use the same drawable directly.
     */
    private final static int PUSH_ICON_48 = R.drawable.push_icon;
    /**
     * Launcher icon, decoded as the large icon in the default style and used as the small icon
     * below API 21 in the full-image and expandable styles.
     */
    private final static int PUSH_ICON_RES = R.drawable.ic_launcher;

    /**
     * Posts a notification that expands to show the full title and content as big text, opening
     * resultIntent when tapped.
     */
    public static void setNotificationInfoDefault(Context context, PushMessageInfo pushMsgData, Intent resultIntent) {

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(pushMsgData.getTitle());
        bigTextStyle.bigText(pushMsgData.getContent());


        PendingIntent intent = null;

        // Request code equals the notification id. FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent with that code, and FLAG_ONE_SHOT lets it fire once.
        intent = PendingIntent.getActivity(context, PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android O and later the notification shows only if a channel with this id exists; the
        // group key ties it to the summary posted below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "importance_high_channel_id")
                .setAutoCancel(true)
                .setSmallIcon(PUSH_ICON_48)
                .setTicker(pushMsgData.getContent())
                .setContentTitle(pushMsgData.getTitle())
                .setContentText(pushMsgData.getContent())
                .setContentIntent(intent)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setChannelId("importance_high_channel_id")
                .setGroup("default_group_id")
                .setStyle(bigTextStyle);

        builder.setColor(context.getResources().getColor(R.color.main_theme_color));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PUSH_ICON_RES));

        // Vibration comes from the defaults flag, while the sound is set explicitly to the user's
        // default notification tone.
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        noti.notify(PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), builder.build());



        // Group summaries take effect from Android N and getActiveNotifications needs API 23, so
        // older versions stop after the single notification.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        // The count includes the notification just posted and any summary already showing. A
        // second distinct message therefore gives at least 2 and triggers the summary.
        int activeNotiCnt = noti.getActiveNotifications().length;

        // group summary once more than one notification is shown
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activeNotiCnt > 1) {

            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, "importance_high_channel_id")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.push_icon)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setGroup("default_group_id")
                    .setGroupSummary(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);

            // The fixed id 11111 makes each summary replace the previous one instead of stacking.
            noti.notify(11111, summaryBuilder.build());
        }
    }

    /**
     * Same flow as setNotificationInfoDefault, except the PendingIntent is created with
     * FLAG_ONE_SHOT only and the summary also carries the theme color.
     */
    public static void setNotificationInfoNormal(Context context, PushMessageInfo pushMsgData, Intent resultIntent, Bitmap pushImage) {

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(pushMsgData.getTitle());
        bigTextStyle.bigText(pushMsgData.getContent());

        PendingIntent intent = PendingIntent.getActivity(context, PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), resultIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "importance_high_channel_id")
                .setAutoCancel(true)
                .setSmallIcon(PUSH_ICON_48)
                .setTicker(pushMsgData.getContent())
                .setContentTitle(pushMsgData.getTitle())
                .setContentText(pushMsgData.getContent())
                .setContentIntent(intent)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setChannelId("importance_high_channel_id")
                .setGroup("default_group_id")
                .setStyle(bigTextStyle);

        builder.setColor(context.getResources().getColor(R.color.main_theme_color));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        noti.notify(PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), builder.build());


        // Stops before grouping below Android N, as in the default style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        int activeNotiCnt = noti.getActiveNotifications().length;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activeNotiCnt > 1) {

            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, "importance_high_channel_id")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.push_icon)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setGroup("default_group_id")
                    .setGroupSummary(true)
                    .setColor(context.getResources().getColor(R.color.main_theme_color, null))
                    .setVisibility(Notification.VISIBILITY_PUBLIC);

            noti.notify(11111, summaryBuilder.build());
        }
    }

    /**
     * Posts a notification whose body is the custom layout view_push_notification_full showing
     * only pushImage, with no title text, no group and no summary.
     */
    public static void setNotificationInfoFullImage(Context context, PushMessageInfo pushMsgData, Intent resultIntent, Bitmap pushImage) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.view_push_notification_full);
        // On API 19 only, a TaskStackBuilder PendingIntent with the same request code is created
        // and cancelled before the plain one below is obtained.
        if (Build.VERSION.SDK_INT == 19) {
            PendingIntent oldIntent = getNotificationPendingIntent(context, PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), resultIntent);
            oldIntent.cancel();
        }
        PendingIntent intent = PendingIntent.getActivity(context, PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), resultIntent, PendingIntent.FLAG_ONE_SHOT);
        // Uses the single-argument Builder with the channel set by setChannelId; below API 21 the
        // launcher icon is the small icon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true).setSmallIcon((Build.VERSION.SDK_INT >= 21) ? PUSH_ICON_48 : PUSH_ICON_RES)
                .setTicker(pushMsgData.getContent()).setContentIntent(intent).setPriority(Notification.PRIORITY_MAX).setChannelId("importance_high_channel_id").setContent(contentView);

        // Puts pushImage into the image view of the custom layout passed to setContent above.
        contentView.setImageViewBitmap(R.id.comm_push_noti_type3_image, pushImage);

        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The accent color is applied only from API 21.
        if (Build.VERSION.SDK_INT >= 21)
            builder.setColor(context.getResources().getColor(R.color.main_theme_color));
        noti.notify(PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), builder.build());
    }

    /**
     * Posts a notification that collapses to title and content and expands to pushImage as a big
     * picture under the title; grouping and summary work as in setNotificationInfoDefault.
     */
    public static void setNotificationInfoExpandable(Context context, PushMessageInfo pushMsgData, Intent resultIntent, Bitmap pushImage) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(pushMsgData.getTitle());
        bigPictureStyle.bigPicture(pushImage);

        PendingIntent intent = PendingIntent.getActivity(context, PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), resultIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon((Build.VERSION.SDK_INT >= 21) ? PUSH_ICON_48 : PUSH_ICON_RES)
                .setTicker(pushMsgData.getContent())
                .setContentTitle(pushMsgData.getTitle())
                .setContentText(pushMsgData.getContent())
                .setContentIntent(intent)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setChannelId("importance_high_channel_id")
                .setGroup("default_group_id")
                .setStyle(bigPictureStyle);

            builder.setColor(context.getResources().getColor(R.color.main_theme_color));

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        noti.notify(PushUtils.getNotificationIdBySeqNm(pushMsgData.getMessageNumber(), pushMsgData.getSeqNumber()), builder.build());


        // Stops before grouping below Android N, as in the default style.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }


        int activeNotiCnt = noti.getActiveNotifications().length;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activeNotiCnt > 1) {

            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, "importance_high_channel_id")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.push_icon)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setGroup("default_group_id")
                    .setGroupSummary(true)
                    .setColor(context.getResources().getColor(R.color.main_theme_color, null))
                    .setVisibility(Notification.VISIBILITY_PUBLIC);

            // Shares id 11111 with the other styles, so one summary covers all grouped pushes.
            noti.notify(11111, summaryBuilder.build());
        }
    }

    /**
     * Adds a leading '#' when the code contains none, e.g. "FF0000" becomes "#FF0000". A '#'
     * anywhere in the string leaves it unchanged.
     */
    private static String sharpCheck(String strColorCode) {
        if (strColorCode.contains("#") == false) {
            return "#" + strColorCode;
        }
        return strColorCode;
    }

    /**
     * Joins the site URL from QsmApplication with a fixed page path and query parameters
     * msg_seq_no, seq_no and the URL-encoded push registration key. Null or empty numbers become
     * empty values, e.g. (null, "12") gives "...?msg_seq_no=&seq_no=12&device_token=...". The
     * numbers are inserted without encoding.
     */
    public static String getPushDestinationUrl(Context con, String messageNum, String seqNum) {
        return String.format("%s?msg_seq_no=%s&seq_no=%s&device_token=%s", QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/MobilePush.aspx"
                , (TextUtils.isEmpty(messageNum) ? "" : messageNum)
                , (TextUtils.isEmpty(seqNum) ? "" : seqNum)
                , URLEncoder.encode(QsmPreference.getInstance(con).getGCMRegKey()));
    }

    /**
     * Cancels by id, so pass the value getNotificationIdBySeqNm returns for the same message to
     * remove what the posting methods showed.
     */
    public static void clearNotification(Context context, int clearJ2DMSeqID) {
        NotificationManager mNotiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotiMgr.cancel(clearJ2DMSeqID);
    }


    /**
     * Takes the last four characters of messageNumber, or of seqNumber when messageNumber is empty
     * or "0", and parses them. For example ("7654321", any) gives 4321, ("0", "987") gives 987,
     * and both empty gives 0. Different numbers with the same last four digits share an id, so one
     * notification replaces the other.
     */
    public static int getNotificationIdBySeqNm(String messageNumber, String seqNumber) {
        int sReturn = -1;

        if (TextUtils.isEmpty(messageNumber) || "0".equalsIgnoreCase(messageNumber)) {
            if (TextUtils.isEmpty(seqNumber) == false) {
                if (seqNumber.length() > 4) {
                    sReturn = QsmUtils.parseInt(seqNumber.substring(seqNumber.length() - 4));
                } else {
                    sReturn = QsmUtils.parseInt(seqNumber);
                }
            }
        } else {
            if (messageNumber.length() > 4) {
                sReturn = QsmUtils.parseInt(messageNumber.substring(messageNumber.length() - 4));
            } else {
                sReturn = QsmUtils.parseInt(messageNumber);
            }
        }

        // A -1, whether because no number was usable or because QsmUtils.parseInt returned it,
        // becomes id 0.
        if (sReturn == -1)
            sReturn = 0;

        return sReturn;
    }

    /**
     * Builds a PendingIntent whose back stack is PushRelayActivity's declared parents followed by
     * resultIntent; here it is used only for the API 19 cancel in setNotificationInfoFullImage.
     */
    private static PendingIntent getNotificationPendingIntent(Context context, int requestCode, Intent resultIntent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(PushRelayActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);

        return resultPendingIntent;
    }
}
