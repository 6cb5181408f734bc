/*
 * Waits for an NFC e-ticket tag and opens its redemption page in WebActivity, offering QR scanning
 * as an alternative. init sets the inherited mNfcReader to the ETICKET type with this activity as
 * callback, and each onResume checks NFC: if it is enabled, a reading animation starts; otherwise
 * a dialog offers NFC settings or QR scanning. The reader hands over the tag payload through
 * onReceivedInfo, and a later "000" result in onSuccessReturnData calls startRedeemCode. That
 * opens the payload directly if it parses as a URL, or otherwise as a code on a list page under
 * the site URL. The inherited isRedeem flag is reset on new payloads and set when a redeem page is
 * launched.
 */
package net.sytador.qsm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;

import net.sytador.qlibrary.nfc.Qoo10NFC;
import net.sytador.qlibrary.nfc.reader.NFCReader;
import net.sytador.qlibrary.nfc.reader.NFCReaderActivity;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.zxing.CaptureActivity;

public class NfcRedeemActivity extends NFCReaderActivity implements NFCReader.NFCCardReadCallback {

    public static final String TAG = "NfcRedeemActivity";
    private ImageView mReadingImageView;
    private Animation mReadingAnimation;
    private Button mSettingButton;
    private AlertDialog mSettingAlertDialog;

    private String mRecvInfo;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_redeem);
        init();
    }

    private void init() {
        // The reader type must be set before reading so the reader handles tags as e-tickets.
        mNfcReader.setReaderType(Qoo10NFC.Type.ETICKET);
        mNfcReader.setCallback(this);

        // Built once and reused; checkNfcSetting shows it only when it is not already showing, so
        // repeated resumes do not stack dialogs.
        mSettingAlertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.nfc_setting_message)
                .setPositiveButton(R.string.nfc_setting_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Qoo10NFC.startNfcSetting(NfcRedeemActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Cancelling gives up on NFC: the QR scanner opens and this screen closes.
                        startQrActivity();
                        finish();
                    }
                })
                .create();

        initViews();
    }

    private void initViews() {
        findViewById(R.id.btnScanCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                startActivity(intent);
                finish();
                // The same hold animation for entering and leaving keeps the switch to the scanner
                // visually still.
                overridePendingTransition(R.anim.hold, R.anim.hold);
            }
        });

        mReadingImageView = findViewById(R.id.reading_img_view);
        // Loaded once; started when NFC is enabled and cleared in onPause.
        mReadingAnimation = AnimationUtils.loadAnimation(this, R.anim.reading_animation);
        mSettingButton = findViewById(R.id.setting_button);
        mSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNfcSetting();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the NFC settings screen checks the state
        // again.
        checkNfcSetting();
    }

    @Override
    public void onPause() {
        super.onPause();
        mReadingImageView.clearAnimation();
    }

    private void checkNfcSetting() {
        if (Qoo10NFC.enableNFC(this)) {
            Log.i(TAG, "Qoo10NFC.enableNFC(this) true");
            // The reading image appears and starts animating 400 ms after NFC is found enabled.
            mReadingImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mReadingImageView.setVisibility(View.VISIBLE);
                    mReadingImageView.startAnimation(mReadingAnimation);
                }
            }, 400);
            mSettingButton.setVisibility(View.GONE);
        } else {
            Log.i(TAG, "Qoo10NFC.enableNFC(this) false");
            if (mSettingAlertDialog != null && !mSettingAlertDialog.isShowing()) {
                mSettingAlertDialog.show();
            }
            mSettingButton.setVisibility(View.VISIBLE);
            mReadingImageView.clearAnimation();
            // Both the view and the animation are stopped so nothing keeps running while the
            // settings prompt is up.
            mReadingAnimation.cancel();
        }
    }

    @Override
    public void onReceivedInfo(String info) {
        // Only stores the payload; nothing opens until the reader reports "000".
        mRecvInfo = info;
        isRedeem = false;
    }

    @Override
    public void onSuccessReturnData(String command) {
        if (!TextUtils.isEmpty(command)) {
            // Only "000" leads to redemption; every other command leaves the screen as it is.
            if (command.equals("000")) {
                startRedeemCode();
            } else if (command.equals("001")) {
                mReadingImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onError(final Qoo10NFC.Erorr.Reader errorCode, final String errorMsg) {
        // Posting through the view's handler shows the toast on the UI thread whatever thread the
        // reader calls from.
        mReadingImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NfcRedeemActivity.this, R.string.nfc_disconnected_msg, Toast.LENGTH_SHORT).show();
            }
        }, 100);
    }

    private void showAlert(int resId) {
        TextView tv = new TextView(NfcRedeemActivity.this);
        tv.setTextColor(0xff888888);
        tv.setPadding(20, 20, 20, 20);
        tv.setGravity(Gravity.CENTER);
        tv.setText(getString(resId));

        // Not cancelable, so the dialog can only be left with OK, which also closes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(NfcRedeemActivity.this);
        builder.setView(tv)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    private void startRedeemCode() {
        // An empty or missing payload launches nothing.
        if (!TextUtils.isEmpty(mRecvInfo)) {
            // isRedeem is set before launching in either branch, and the activity then finishes.
            if (isURL(mRecvInfo)) {
                isRedeem = true;
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("url", mRecvInfo);
                startActivity(i);
                finish();
            } else {
                isRedeem = true;
                String redeemListUrl = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/flier/flierreservationlist.aspx";
                // The payload becomes a query value; for example "AB 12" is sent as
                // "?code=AB%2012".
                String redeemUrl = redeemListUrl + "?code=" + Uri.encode(mRecvInfo);
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("url", redeemUrl);
                startActivity(i);
                finish();
            }
        }
    }

    private boolean isURL(String recvInfo) {
        // The check is only whether java.net.URL accepts the string; a bare code with no known
        // protocol throws and gives false.
        boolean isUrlFormat = true;
        try {
            new URL(recvInfo);
        } catch (MalformedURLException e) {
            Log.i(TAG, "url error : " + e);
            isUrlFormat = false;
        }
        return isUrlFormat;
    }

    private void startQrActivity() {
        // This does not finish the activity; the dialog's cancel button finishes it after calling
        // this.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivity(intent);
    }
}
