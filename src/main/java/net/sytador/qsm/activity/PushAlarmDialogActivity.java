/*
 * Shows a push message as a dimmed, dialog-like screen that can turn the screen on and appear over
 * the lock screen. The message arrives in the intent extras as a JSON string with "sn", "mn" and
 * "type"; getIntentDatas copies them into fields, and initTypeViewWithData parses the JSON and
 * picks one of three layouts by type. It finishes instead when parsing gives nothing or the type
 * is unknown. Confirm passes the raw message to PushRelayActivity and clears the matching
 * notification, while cancel, the screen turning off and any loss of window focus each finish the
 * activity. onCreate and onNewIntent run the same two steps, so a newer push replaces the one
 * shown.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.sytador.qlibrary.Log.QLog;
import net.sytador.qsm.R;
import net.sytador.qsm.data.PushMessageInfo;
import net.sytador.qsm.push.PushDailogType1View;
import net.sytador.qsm.push.PushDailogType2View;
import net.sytador.qsm.push.PushDailogType3View;
import net.sytador.qsm.push.TotalMessageHelper;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.PushUtils;

public class PushAlarmDialogActivity extends Activity {
    protected String url = "";
    String pushMessage;
    /**
     * These defaults hold only when the intent has no extras at all; when extras exist, any
     * missing key sets its field to null.
     */
    String seqNo = "0";
    String msgNo = "";
    String msgType = "2";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is not passed on, so nothing is restored and the content is always rebuilt
        // from the intent.
        super.onCreate(null);
        // A fresh LayoutParams replaces the window attributes, keeping only the dim behind the
        // window at 0.7.
        WindowManager.LayoutParams windowManaterParams = new WindowManager.LayoutParams();
        windowManaterParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowManaterParams.dimAmount = 0.7f;
        getWindow().setAttributes(windowManaterParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Registered for the activity's whole life and unregistered in onDestroy.
        registerReceiver(sleepBcr, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        getIntentDatas(getIntent());
        initTypeViewWithData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentDatas(intent);
        initTypeViewWithData();
    }

    private void getIntentDatas(Intent i) {
        Bundle extras = i.getExtras();
        if (extras != null) {
            pushMessage = extras.getString("pushMessage");
            seqNo = extras.getString("sn");
            msgNo = extras.getString("mn");
            msgType = extras.getString("type");
        }
    }

    private void initTypeViewWithData() {
        Gson gson = new Gson();
        PushMessageInfo pushMessageInfo = null;
        try {
            // Gson returns null for a null string, and malformed JSON is caught below, so either
            // case ends in finish().
            pushMessageInfo = gson.fromJson(pushMessage, PushMessageInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if(pushMessageInfo != null) {
            String title = pushMessageInfo.getTitle();
            String contents = pushMessageInfo.getContent();
            String confirmText = pushMessageInfo.getConfirmButtonText();
            String cancelText = pushMessageInfo.getCancelButtonText();

            // Comparing on the literal keeps a null type safe; it falls through to finish(). "BS"
            // has no image, while "SI" and "LI" take theirs from TotalMessageHelper.bitmapHolder.
            if("BS".equals(msgType)) {
                PushDailogType1View view = new PushDailogType1View(getApplicationContext());
                view.setAppTitleText(getApplicationContext().getString(R.string.app_name));
                view.setContentTitleText(title);
                view.setContentText(contents);
                view.setButtonsText(confirmText, cancelText);
                view.setOnLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnConfirmDo();
                    }
                });
                view.setOnRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnCancelDo();
                    }
                });
                setContentView(view);
            } else if("SI".equals(msgType)) {
                PushDailogType2View view = new PushDailogType2View(getApplicationContext());
                view.setContentTitleText(title);
                view.setImageBitmap(TotalMessageHelper.bitmapHolder);
                view.setContentText(contents);
                view.setButtonsText(confirmText, cancelText);
                view.setOnLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnConfirmDo();
                    }
                });
                view.setOnRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnCancelDo();
                    }
                });
                setContentView(view);
            } else if("LI".equals(msgType)) {
                PushDailogType3View view = new PushDailogType3View(getApplicationContext());
                view.setContentTitleText(title);
                view.setImageBitmap(TotalMessageHelper.bitmapHolder);
                view.setContentText(contents);
                view.setButtonsText(confirmText, cancelText);
                view.setOnLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnConfirmDo();
                    }
                });
                view.setOnRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnCancelDo();
                    }
                });
                setContentView(view);
            } else {
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * This does not finish the activity itself; losing window focus to the started activity closes
     * it through onWindowFocusChanged.
     */
    protected void btnConfirmDo() {
        Intent i = new Intent(this, PushRelayActivity.class);
        i.addFlags(Intent.FLAG_FROM_BACKGROUND);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // The raw JSON is forwarded unparsed under a different key than the one this activity
        // reads.
        i.putExtra("RunPushMessage", pushMessage);
        i.putExtra("sn", seqNo);
        i.putExtra("mn", msgNo);

        startActivity(i);
        // The notification id is derived from msgNo and seqNo by PushUtils, so the same pair must
        // identify the posted notification.
        PushUtils.clearNotification(getApplicationContext(), PushUtils.getNotificationIdBySeqNm(msgNo, seqNo));
    }

    private void btnCancelDo() {
        finish();
    }

    /**
     * Turning the screen off dismisses the dialog rather than leaving it for the next wake.
     */
    BroadcastReceiver sleepBcr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("PushAlarmActivity", "sleep");
            finish();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QLog.d("hasFocus", "hasFocus : " + hasFocus);
        // Any focus loss closes the dialog; once it has focus, the keep-screen-on flag is cleared
        // so the display can time out normally.
        if (hasFocus == false) {
            finish();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sleepBcr);
    }
}
