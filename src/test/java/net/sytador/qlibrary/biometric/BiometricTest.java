/*
 * Tests the biometric library under Robolectric, with AndroidKeyStoreStandIn installed before each
 * test. The first test moves a device step by step from having no fingerprint support to a
 * successful prompt. The second checks that saved data is encrypted in preferences, reads it back
 * and deletes it. The third checks that at most three logins are stored.
 */
package net.sytador.qlibrary.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.sytador.stubs.keystore.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class BiometricTest {

    /**
     * Each listener callback is recorded here in order, so one equality check can show what was
     * reported and how often.
     */
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void installKeyStore() {
        // Runs before every test, so keys can be created when data is saved or a prompt is built.
        AndroidKeyStoreStandIn.install();
    }

    private BiometricSimpleListener listener() {
        return new BiometricSimpleListener() {
            @Override
            public void onCancelled() {
                outcome.add("cancelled");
            }

            @Override
            public void onSucceeded() {
                outcome.add("succeeded");
            }

            @Override
            public void onFailed(int errorCode) {
                outcome.add("failed " + errorCode);
            }

            @Override
            public void onBiometricChanged() {
                outcome.add("changed");
            }
        };
    }

    @Test
    public void authenticatesWithAnEnrolledFingerprint() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.setupActivity(Activity.class);
        BiometricManager manager = new BiometricManager(activity, "Log in");

        // With no fingerprint feature, authenticate reports nothing.
        manager.authenticate(listener());
        assertEquals(List.of(), outcome);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // With hardware but no enrolled fingerprint, this attempt also reports nothing, as the
        // final assertion holds just one entry.
        manager.authenticate(listener());
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // Only with an enrolled fingerprint and the permission does this attempt open a prompt.
        manager.authenticate(listener());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Idling the main looper delivers the prompt's result to the listener.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("succeeded"), outcome);
    }

    @Test
    public void keepsDataEncryptedAndReadsItBack() {
        Context context = RuntimeEnvironment.getApplication();
        BiometricDataManager data = BiometricDataManager.getInstance(context);
        data.saveBiometricsData("seller01", BiometricDataManager.Constants.KEY_QCOIN_FINDPW, "pin-7391");

        // The whole preferences file named after the package is dumped, so any plain copy of the
        // value or the customer id would show up.
        String stored = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("pin-7391"));
        assertFalse(stored.contains("seller01"));

        // The loaded object is turned into JSON only so its contents can be searched for the
        // value.
        String loaded = new Gson().toJson(data.loadBiometricsData("seller01", BiometricDataManager.Constants.KEY_QCOIN_FINDPW));
        assertTrue(loaded, loaded.contains("pin-7391"));
        assertTrue(data.contains("seller01", BiometricDataManager.Constants.KEY_QCOIN_FINDPW));
        // Data saved for one customer is not reported for another.
        assertFalse(data.contains("seller02", BiometricDataManager.Constants.KEY_QCOIN_FINDPW));

        // once its only key is deleted, the customer no longer allows biometrics
        data.deleteBiometricsData("seller01", BiometricDataManager.Constants.KEY_QCOIN_FINDPW);
        // The device is given the feature, hardware, an enrolled fingerprint and the permission
        // before the configuration is read.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        String config = data.getBiometricTotalConfig("seller01").toString();
        assertTrue(config, config.contains("\"biometricsAllowed\":false"));
    }

    @Test
    public void keepsAtMostThreeLogins() {
        BiometricLoginDataManager logins = BiometricLoginDataManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 4; i++) {
            // Four logins are saved, each with its own encCustNo.
            logins.saveBiometricLoginData("{\"encCustNo\":\"enc" + i + "\",\"titleText\":\"Seller " + i + "\"}");
        }
        assertTrue(logins.isLoginDataFull());
        assertEquals(3, logins.getBiometricLoginData().size());
        // Once the store is full, a new login is not added and the first three are kept.
        assertFalse(logins.containsKey("enc4"));

        // Deleting a stored key returns true and frees a slot, which enc4 then fills.
        assertTrue(logins.deleteLoginData("enc2"));
        logins.saveBiometricLoginData("{\"encCustNo\":\"enc4\",\"titleText\":\"Seller 4\"}");
        assertTrue(logins.containsKey("enc4"));
        String shown = logins.getBiometricLoginDataString();
        // The display string shows titleText under the dispText key and no longer holds the
        // deleted login.
        assertTrue(shown, shown.contains("\"dispText\":\"Seller 4\"") && !shown.contains("Seller 2"));
    }
}
