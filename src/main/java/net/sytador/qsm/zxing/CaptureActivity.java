/*
 * Runs the camera preview and decodes each preview frame as a QR code, until one frame decodes.
 * The camera is opened in onResume and released in onPause, and a permission request is made first
 * when the permission is missing. The preview starts when both the camera and the preview surface
 * exist, whichever comes second. The first decoded text opens WebActivity with a URL and closes
 * the scanner.
 */
package net.sytador.qsm.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
 * The camera opens once the CAMERA permission is granted, and a denial closes the scanner; the
 * preview runs while the preview view's surface exists.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";
    /**
     * The request code that onRequestPermissionsResult matches.
     */
    private static final int REQUEST_CAMERA = 1;

    private ActivityQrcodeBinding mBinding;
    private Camera mCamera;
    /**
     * Tracks whether the preview surface exists, so openCamera knows whether it can start the
     * preview or must wait for surfaceCreated.
     */
    private boolean mHasSurface;
    /**
     * A single reader is reused for every frame and is reset after each attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityQrcodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.btnBack.setOnClickListener(v -> finish());
        // Limiting the hints to QR_CODE keeps the other barcode readers from running on each
        // frame.
        mReader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
        mBinding.previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after the permission dialog closes, so openCamera can be reached
        // twice; it returns early when a camera is already open.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, from a request that was interrupted, counts as a denial and
        // finishes the activity.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (requestCode == REQUEST_CAMERA) {
            finish();
        }
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // An exception while opening is only logged, and the screen stays without a preview.
            mCamera = Camera.open();
            // The callback is set before the preview starts, so the first frame is already
            // delivered to onPreviewFrame.
            mCamera.setPreviewCallback(this);
            if (mHasSurface) {
                startPreview(mBinding.previewView.getHolder());
            }
        } catch (Exception e) {
            Log.e(TAG, "camera: " + e);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera preview: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If permission is still pending, the preview waits for openCamera.
        mHasSurface = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping the preview is needed because the camera can no longer draw to the surface once
        // it is gone.
        mHasSurface = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The callback is cleared before release, so no frame reaches a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field lets the next onResume open the camera again.
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is read as a luminance plane at full size, with no crop and no mirroring,
        // which fits the camera's default YUV preview format.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // Frames with no code just return, and the next frame is tried.
            return;
        } finally {
            // The reader is reset after every attempt, whether or not it found a code.
            mReader.reset();
        }
        // Later frames are stopped here, so one code starts only one activity.
        camera.setPreviewCallback(null);
        onDecoded(result.getText());
    }

    private void onDecoded(String code) {
        Intent intent = new Intent(this, WebActivity.class);
        if (isURL(code)) {
            intent.putExtra("url", code);
        } else {
            // Text that is not a URL is encoded and passed as the code parameter of the
            // reservation page on the current site.
            intent.putExtra("url", QsmApplication.sAppResInfo.getSiteUrl() + QsmConstans.RESERVATION_URL + "?code=" + Uri.encode(code));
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
