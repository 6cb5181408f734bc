/*
 * Runs fingerprint authentication through FingerprintManagerCompat, mirrors its progress in a
 * BiometricDialog and forwards each event to a BiometricCallback. Subclasses call init first to
 * load default texts, then displayBiometricPromptV23. That method starts the scan, builds a dialog
 * that shares the same CancellationSignal, and shows it. Failed matches are counted, and the count
 * decides whether a later lockout is reported as an error or as a lockout. initCipher prepares an
 * AES/CBC encryptor from the key provided by QKeyStoreManager and maps key-store failures to
 * BiometricKeyInvalidatedException.
 */
package net.sytador.qlibrary.biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import net.sytador.qlibrary.R;
import net.sytador.qlibrary.utils.QKeyStoreManager;

public class BiometricManagerV23 {

    private static final String SECRET_MSG = "sytador_msg";

    private static final String ALIAS_FINGERPRINT = "sytador_fingerprint";
    public static final String ALIAS_PERSONAL_INFO = "sytador_personal_info";
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    protected Context mContext;
    protected String mTitle, mSubTitle, mDescription, mButtonText;
    protected boolean mInvalidatedByBiometricEnrolled;
    protected FingerprintManagerCompat.CryptoObject cryptoObject;
    protected Cipher cipher;
    private CancellationSignal mCancellationSignal;
    private BiometricDialog biometricDialog;

    /**
     * Counts failed matches in the current run and is reset at each start.
     */
    private int count = 0;

    protected void init() {
        mInvalidatedByBiometricEnrolled = true;
        initDialog();
    }

    private void initDialog() {
        mTitle = mContext.getString(R.string.biometric_auth_title);
        mSubTitle = mContext.getString(R.string.biometric_auth_sub_title);
        mDescription = mContext.getString(R.string.biometric_auth_description);
        mButtonText = mContext.getString(R.string.cancel_text);
    }

    /**
     * Any exception here is printed and reported to the callback as an authentication error.
     */
    protected void displayBiometricPromptV23(final BiometricCallback biometricCallback) {
        try {
            count = 0;
            // A fresh signal for each run is passed to both the scan and the dialog, so closing
            // the dialog also stops the scan.
            mCancellationSignal = new CancellationSignal();
            // The null crypto object means the scan is not tied to any key, and the trailing null
            // selects the default handler.
            FingerprintManagerCompat.from(mContext).authenticate(null, 0, mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);
                    updateStatus(String.valueOf(errString));
                    // Lockout errors wait one second before acting, so the status text stays on
                    // screen before the dialog closes.
                    if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        new Handler().postDelayed(()->
                        {
                            // Example: three failed matches followed by a lockout give count 3, so
                            // the error is reported and the dialog closes with cancel enabled. A
                            // lockout with no failed match in this run calls onLockout and closes
                            // the dialog silently.
                            if (count > 0) {
                                biometricCallback.onAuthenticationError(errMsgId, errString);
                                dismissDialog(true);
                            } else {
                                biometricCallback.onLockout(mContext, errMsgId, errString);
                                dismissDialog(false);
                            }
                        }, 1000);
                    } else {
                        // Other errors leave the dialog open.
                        biometricCallback.onAuthenticationError(errMsgId, errString);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    super.onAuthenticationHelp(helpMsgId, helpString);
                    updateStatus(String.valueOf(helpString));
                    biometricCallback.onAuthenticationHelp(helpMsgId, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    biometricCallback.onAuthenticationSucceeded();
                    // Passing true keeps the cancel path enabled, so this close also cancels the
                    // signal and calls onAuthenticationCancelled after the success report.
                    dismissDialog(true);

                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    updateStatus(mContext.getString(R.string.biometric_auth_failed));
                    biometricCallback.onAuthenticationFailed();
                    count++;
                }
            }, null);

            //Init Dialog
            displayBiometricDialog(biometricCallback);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception is reported with the hardware-unavailable code and the exception's
            // text.
            biometricCallback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, String.valueOf(ex));
        }
    }

    public void dismissDialog(boolean isSuccess) {
        if (biometricDialog != null) {
            // False suppresses the signal cancel and the onAuthenticationCancelled call that
            // dismiss would otherwise make.
            biometricDialog.setEnableCancel(isSuccess);
            biometricDialog.dismiss();
        }
    }

    private void displayBiometricDialog(final BiometricCallback biometricCallback) {
        // Each run builds a new dialog and replaces the earlier reference, so the isShowing check
        // below always passes.
        biometricDialog = new BiometricDialog(mContext, biometricCallback);
        biometricDialog.setTitle(mTitle);
        biometricDialog.setSubTitle(mSubTitle);
        biometricDialog.setDescription(mDescription);
        biometricDialog.setNegativeButtonText(mButtonText);
        biometricDialog.setCancellation(mCancellationSignal);

        if (!biometricDialog.isShowing())
            biometricDialog.show();
    }

    /**
     * Status updates that arrive before the dialog exists are dropped.
     */
    private void updateStatus(String status) {
        if (biometricDialog != null) {
            biometricDialog.updateStatus(status);
        }
    }

    /**
     * Returns true or throws. A missing algorithm or padding, and an
     * InvalidAlgorithmParameterException or NoSuchProviderException from key setup, are rethrown
     * as they are. A permanently invalidated key, or any other failure such as a null key, becomes
     * BiometricKeyInvalidatedException. The cipher field is set even when init fails.
     */
    protected boolean initCipher() throws Exception {
        // Create an instance of the Cipher class
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw e;
        }

        try {
            SecretKey key = QKeyStoreManager.getInstance().getBiometricKeyStore();
            // With no parameters in encrypt mode, the CBC cipher generates its own IV.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            throw new BiometricKeyInvalidatedException();
        } catch (Exception e) {
            if (e instanceof InvalidAlgorithmParameterException) {
                throw e;
            }
            else if (e instanceof NoSuchProviderException) {
                throw e;
            } else {
                throw new BiometricKeyInvalidatedException();
            }
        }
    }


    // Data 변경 체크
    public boolean isChangedBiometricAuth() {
        return false;
    }

}
