package net.sytador.qsm.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.databinding.ActivityQrcodeBinding;

/**
 * The QR scanner: decodes the camera's preview frames. A code that is a URL opens in the web
 * screen, any other code opens the redeem page with it, as NfcRedeemActivity does with a read code.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    private ActivityQrcodeBinding mBinding;
    private Camera mCamera;
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityQrcodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.btnBack.setOnClickListener(v -> finish());
        mReader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(mBinding.previewView.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera: " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        } finally {
            mReader.reset();
        }
        camera.setPreviewCallback(null);
        onDecoded(result.getText());
    }

    private void onDecoded(String code) {
        Intent intent = new Intent(this, WebActivity.class);
        if (isURL(code)) {
            intent.putExtra("url", code);
        } else {
            intent.putExtra("url", QsmApplication.sAppResInfo.getSiteUrl() + QsmConstans.RESERVATION_URL + "?code=" + code);
        }
        startActivity(intent);
        finish();
    }

    private static boolean isURL(String code) {
        try {
            new URL(code);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
