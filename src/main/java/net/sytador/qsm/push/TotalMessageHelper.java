/*
 * Turns one JSON push payload into a system notification and, when the payload asks for it, a
 * pop-up dialog. newInstance stores the context and the raw message, and run parses it into a
 * PushMessageInfo. It then builds one relay Intent carrying the action URL and the sn and mn
 * numbers, and picks a notification style by message type. Plain and default types notify at once
 * without an image. Every other type first loads its image through the shared image loader and
 * picks the style in the load callback, falling back to the default notification when the load
 * fails or is cancelled.
 */
package net.sytador.qsm.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.activity.PushAlarmDialogActivity;
import net.sytador.qsm.activity.PushRelayActivity;
import net.sytador.qsm.data.PushMessageInfo;
import net.sytador.qsm.util.LogHelper;
import net.sytador.qsm.util.PushUtils;
import net.sytador.qsm.util.QsmUtils;

public class TotalMessageHelper {

    public static final String TAG = "TotalMessageHelper";
    public static final String FILE_PUSH_LOG_NAME = "SytadorPushLog";
    /**
     * Writes to the log file named by FILE_PUSH_LOG_NAME; obtained once per helper in the
     * constructor.
     */
    private LogHelper _logHelper;

    Context context;
    String message;
    private PushMessageInfo pushMessageInfo;

    /**
     * Codes compared with getMessageType(): BS and DF share the no-image path, SI and LI get image
     * styles, and any other code still loads an image but posts no notification.
     */
    private final String PUSH_TYPE_NORMAL = "BS";
    private final String PUSH_TYPE_SMALL_IMAGE = "SI";
    private final String PUSH_TYPE_FULL_IMAGE = "LI";
    private final String PUSH_TYPE_DEFAULT = "DF";

    ImageLoader imageLoader = QsmApplication.getUniversalImageLoader();
    /**
     * Shared by all helpers: holds the last successfully loaded push image and is set to null when
     * a load fails or is cancelled.
     */
    public static Bitmap bitmapHolder;


    /**
     * Private; instances come from newInstance, which makes one helper per message.
     */
    private TotalMessageHelper(Context context, String message) {
        this.message = message;
        this.context = context;
        _logHelper = LogHelper.getInstance(context, FILE_PUSH_LOG_NAME);
    }

    public static TotalMessageHelper newInstance(Context context, String message) {
        TotalMessageHelper messageHelper = new TotalMessageHelper(context, message);
        return messageHelper;
    }

    /**
     * For image types this returns before any notification is posted, because posting happens
     * later in the loader callback.
     */
    public void run() {
        runPushMessage(message);
    }


    private void runPushMessage(String message) {

        if (_logHelper != null) {
            _logHelper.writeLog(true, true, TAG, 4, "runPushMessage() --> %s", message);
        }
        Gson gson = new Gson();

        // Reset before parsing so that a payload Gson rejects, or one that yields null, ends the
        // run with nothing shown.
        pushMessageInfo = null;
        try {
            pushMessageInfo = gson.fromJson(message, PushMessageInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (pushMessageInfo == null) {
            return;
        }

        // This single Intent goes to whichever notification builder runs, so every style opens
        // PushRelayActivity with the same url, sn and mn extras.
        Intent intentForPushActionActivity = new Intent(context, PushRelayActivity.class);
        intentForPushActionActivity.addFlags(Intent.FLAG_FROM_BACKGROUND);
        intentForPushActionActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentForPushActionActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentForPushActionActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentForPushActionActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intentForPushActionActivity.putExtra("url", pushMessageInfo.getActionParam());
        intentForPushActionActivity.putExtra("sn", pushMessageInfo.getSeqNumber());
        intentForPushActionActivity.putExtra("mn", pushMessageInfo.getMessageNumber());

        if (pushMessageInfo.getMessageType().equals(PUSH_TYPE_NORMAL) || pushMessageInfo.getMessageType().equals(PUSH_TYPE_DEFAULT)) {
            //일반/기본 푸쉬
            PushUtils.setNotificationInfoNormal(context, pushMessageInfo, intentForPushActionActivity, null);
            // On this path the dialog check runs after the notification is posted.
            showAlarmDialog();
        } else {
            // The image URL's load outcome picks the style; the listener keeps using this helper's
            // context, message info and Intent.
            imageLoader.loadImage(pushMessageInfo.getImageUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // Cancel and failure both give the default notification with no image and no
                    // dialog check.
                    bitmapHolder = null;
                    PushUtils.setNotificationInfoDefault(context, pushMessageInfo, intentForPushActionActivity);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    bitmapHolder = null;
                    PushUtils.setNotificationInfoDefault(context, pushMessageInfo, intentForPushActionActivity);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    // The dialog check runs only on a successful load, before the notification is
                    // posted.
                    bitmapHolder = loadedImage;
                    showAlarmDialog();
                    // SI with an empty sub type gets the normal style carrying the image, and with
                    // a sub type the expandable style; LI gets the full-image style.
                    if (pushMessageInfo.getMessageType().equals(PUSH_TYPE_SMALL_IMAGE)) {

                        if (TextUtils.isEmpty(pushMessageInfo.getSubType())) {
                            PushUtils.setNotificationInfoNormal(context, pushMessageInfo, intentForPushActionActivity, loadedImage);
                        } else {
                            PushUtils.setNotificationInfoExpandable(context, pushMessageInfo, intentForPushActionActivity, loadedImage);
                        }

                    } else if (pushMessageInfo.getMessageType().equals(PUSH_TYPE_FULL_IMAGE)) {
                        PushUtils.setNotificationInfoFullImage(context, pushMessageInfo, intentForPushActionActivity, loadedImage);
                    }
                }
            });
        }
    }

    /** A push that asks to turn the screen on ("isScreenOn" Y) also pops up while the screen is off. */
    private void showAlarmDialog() {
        // Shows nothing when the screen is already on or isScreenOn is anything other than Y, null
        // included.
        if ("Y".equals(pushMessageInfo.isScreenOn()) && !QsmUtils.isScreenON(context)) {
            context.startActivity(new Intent(context, PushAlarmDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("pushMessage", message).putExtra("sn", pushMessageInfo.getSeqNumber())
                    .putExtra("mn", pushMessageInfo.getMessageNumber()).putExtra("type", pushMessageInfo.getMessageType()));
        }
    }
}
