/*
 * Collects a recipient's drawn signature and an optional message for one delivery, uploads the
 * signature image, and hands the upload key back to the caller. onCreate parses the delivery JSON
 * passed under DATA_KEY and closes at once if it is missing, so later methods can rely on mData
 * being set. Pressing save runs saveSignatureImage to write a scaled JPEG, then FileUploader sends
 * that file while the shared progress dialog is shown. A successful upload with a non-empty key
 * returns the order list, upload key and message as the activity result.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.FileOutputStream;

import net.sytador.qlibrary.Log.Logger;
import net.sytador.qsm.R;
import net.sytador.qsm.data.DeliveryInfoData;
import net.sytador.qsm.util.FileUploader;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.PathManager;
import net.sytador.qsm.view.SignView;

public class DeliveryProofActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra name under which the caller passes the delivery info as JSON.
     */
    public static final String DATA_KEY = "json";

    private SignView mSignView;
    private Button mCancelButton, mClearButton, mSaveButton;
    private EditText mMsgText;

    private DeliveryInfoData mData;

    private TextView mOrderlist;
    private TextView mRecipient, mOrdernm;
    private TextView mSender;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the app's chosen language before any view
        // is inflated.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signature);

        Intent intent = getIntent();
        String dataJson = intent.getStringExtra(DATA_KEY);
        // An absent or empty extra leaves mData null, which ends the activity below instead of
        // failing on the setText calls further down.
        if (!TextUtils.isEmpty(dataJson)) {
            mData = new Gson().fromJson(dataJson, DeliveryInfoData.class);
        }
        if (mData == null) {
            finish();
            return;
        }

        mSignView = (SignView) findViewById(R.id.sign);
        mCancelButton = (Button) findViewById(R.id.cancel);
        mClearButton = (Button) findViewById(R.id.clear);
        mSaveButton = (Button) findViewById(R.id.save);
        mMsgText = (EditText) findViewById(R.id.msgText);

        mCancelButton.setOnClickListener(this);
        mClearButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);


        mRecipient = (TextView) findViewById(R.id.recipient);
        mOrdernm = (TextView) findViewById(R.id.order_nm);
        mOrderlist = (TextView) findViewById(R.id.orderlist);
        mSender = (TextView) findViewById(R.id.sender);

        mRecipient.setText(mData.getRecipient());
        mOrdernm.setText(mData.getOrderNm());
        mOrderlist.setText(mData.getOrderList());
        mSender.setText(mData.getSender());


        // Created once here and shared by the save path and both upload callbacks; the
        // construction-failure path and both callbacks dismiss it.
        dialog = new ProgressDialog(DeliveryProofActivity.this);
        dialog.setMessage(getString(R.string.sign_upload));
    }

    public String getSender() {
        return mData.getSender();
    }

    /**
     * Writes the current signature as a JPEG into the allocated signature directory and returns
     * the full file path. The name uses the current time in milliseconds, so each save makes a new
     * file.
     */
    public String saveSignatureImage() {
        String saveFilePath = "";
        FileOutputStream fos = null;

        try {
            PathManager pathManager = PathManager.getInstance(getApplicationContext());

            Bitmap screenShot = mSignView.getScreenShotBitmap();
            // The drawn bitmap is stretched to a fixed 720 by 423 size whatever the view's own
            // size, so every saved image has the same dimensions.
            screenShot = Bitmap.createScaledBitmap(screenShot, 720, 423, true);

            // The trailing slash lets the file name be appended directly below; the directory is
            // created on first use.
            String savePath = PathManager.getInstance(getApplicationContext()).getAllocatedSignatureImgDirPath() + "/";

            if (!pathManager.existsPath(savePath)) {
                pathManager.makePathDir(savePath);
            }

            String fileName = "QSM_" + System.currentTimeMillis() + ".JPEG";
            saveFilePath = savePath + fileName;

            fos = new FileOutputStream(saveFilePath);
            // JPEG quality 85 on the 0 to 100 scale.
            screenShot.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so the caller sees any failure as an empty path rather than a path to a partly
            // written file.
            saveFilePath = "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Any failure while preparing or writing the image returns the empty string.
        return saveFilePath;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by identity against the fields bound in onCreate.
        if (view == mCancelButton) {
            this.finish();
        } else if (view == mClearButton) {
            mSignView.reset();
        } else if (view == mSaveButton) {
            //전자 서명을 하지 않으면, 업데이트 처리 X
            if (!mSignView.isSigned()) {
                Toast.makeText(getApplicationContext(), R.string.is_not_signed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The signature must be written to disk first because FileUploader is given a file
            // path, not the bitmap.
            final String fileName = saveSignatureImage();
            if (TextUtils.isEmpty(fileName)) {
                Toast.makeText(getApplicationContext(), R.string.sign_update_fail, Toast.LENGTH_SHORT).show();
                return;
            }

            FileUploader fileUploader = null;
            try {
                if (dialog != null)
                    dialog.show();

                // A construction failure is handled here, before any callback is registered, so
                // the dialog is dismissed and the user sees the failure toast.
                fileUploader = new FileUploader(getApplication(), fileName);
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.sign_update_fail, Toast.LENGTH_SHORT).show();
                return;
            }

            fileUploader.uploadFile(new FileUploader.ResultListener() {
                @Override
                public void onSuccess(String key) {
                    if (dialog != null)
                        dialog.dismiss();
                    // An empty key dismisses the dialog but sets no result and keeps this screen
                    // open.
                    if (!TextUtils.isEmpty(key)) {
                        String msg = mMsgText.getText().toString();

                        Intent intent = new Intent();
                        // The caller receives the order list under "key", the upload key under
                        // "path" and the typed message under "msg".
                        intent.putExtra("key", mData.getOrderList());
                        intent.putExtra("path", key);
                        intent.putExtra("msg", msg);
                        setResult(RESULT_OK, intent);

                        finish();
                    }
                }

                @Override
                public void onFail(String description) {
                    try {
                        // Reporting is wrapped so a logger error cannot stop the dialog from being
                        // dismissed and the toast from being shown.
                        Logger.getInstance().report(false, "FileUpload", Log.ERROR, "FileUploadFail : " + description, description, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (dialog != null)
                        dialog.dismiss();

                    Toast.makeText(getApplicationContext(), R.string.sign_update_fail, Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    private ProgressDialog dialog;
}
