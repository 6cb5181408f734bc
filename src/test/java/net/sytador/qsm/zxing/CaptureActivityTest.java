/*
 * Tests the QR scanner screen from start to finish: the permission request, the camera opening
 * only after a grant, the preview starting only once the surface exists, and the decoded text
 * choosing the next screen. scan() walks that sequence, then feeds two preview frames through the
 * shadow camera's preview callback: a blank one, then one that carries a generated QR code. After
 * the second frame the activity must be finishing and must have started the next screen. A ticket
 * code opens the reservation page with the code as its query, a URL opens as it stands, and a
 * denied permission closes the screen without a camera.
 */
package net.sytador.qsm.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.R;
import net.sytador.qsm.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A camera preview frame (its Y plane; the colour planes follow) showing the QR code. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is drawn as a 240 by 240 matrix, so the frame must be at least that large in
        // both directions for the code to fit whole.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // Room for a full Y plane of width*height bytes plus half as much again for the colour
        // planes, which stay zero; for example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // These offsets centre the code; for example, width 640 gives cx = x - 200, so the
                // code covers columns 200 to 439.
                int cx = x - (width - 240) / 2;
                int cy = y - (height - 240) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < 240 && cy < 240 && code.get(cx, cy);
                // Dark modules get luma 16 and all other pixels 235, the video-range black and
                // white, so the decoder sees strong contrast.
                frame[y * width + x] = (byte) (dark ? 16 : 235);
            }
        }
        return frame;
    }

    private static Intent scan(String text) throws Exception {
        // setup() runs the activity through create, start and resume, so the permission request
        // must already have been made by now.
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // as a phone does: the camera waits for the seller to grant it, its preview for the surface
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only the camera permission may be asked for, and no camera may be open before the answer
        // comes.
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
        assertNull(ReflectionHelpers.getField(activity, "mCamera"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow application first, so any check made after the
        // callback also finds it granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        assertFalse(shadowOf(camera).isPreviewing());
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Each registered callback is told that the surface exists, as the system would once the
        // view is laid out; the preview must start only then.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(surface, shadowOf(camera).getPreviewDisplay());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame comes first and holds no code; only the second frame can be decoded.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        shadowOf(camera).invokePreviewCallback(frameShowing(text, size.width, size.height));
        // A decoded code finishes the scanner and leaves the screen it started on the activity's
        // shadow.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aScannedTicketCodeOpensTheRedeemPage() throws Exception {
        Intent intent = scan("ETK-20261217-0042");
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // A code that is not a URL is appended as the code query parameter to the site's
        // reservation page.
        assertEquals(QsmApplication.sAppResInfo.getSiteUrl() + QsmConstans.RESERVATION_URL + "?code=ETK-20261217-0042",
                intent.getStringExtra("url"));
    }

    @Test
    public void aDeniedCameraClosesTheScanner() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The denial is reported without a grant in the shadow, so the screen must close and
        // mCamera must stay null.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertNull(ReflectionHelpers.getField(activity, "mCamera"));
    }

    @Test
    public void aScannedUrlOpensInTheWebScreen() throws Exception {
        // A URL read from the code is passed on unchanged as the url extra.
        assertEquals("http://shop-sg.example/ticket/42", scan("http://shop-sg.example/ticket/42").getStringExtra("url"));
    }
}
