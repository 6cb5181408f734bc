/*
 * Shows the platform BiometricPrompt with the texts inherited from BiometricManagerV23 and passes
 * its events to the callback through BiometricCallbackV28. Both those events and the
 * negative-button handler run on the main executor.
 */
package net.sytador.qlibrary.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

public class BiometricManagerV28 extends BiometricManagerV23 {
    void displayBiometricPromptV28(final BiometricCallback biometricCallback) {

        try {
            new BiometricPrompt.Builder(mContext)
                    .setTitle(mTitle)
                    .setSubtitle(mSubTitle)
                    .setDescription(mDescription)
                    .setNegativeButton(mButtonText, mContext.getMainExecutor(), (dialogInterface, i) -> biometricCallback.onAuthenticationCancelled())
                    .build()
                    .authenticate(
                            new CancellationSignal(),
                            mContext.getMainExecutor(),
                            new BiometricCallbackV28(biometricCallback));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from build, is reported as
            // BIOMETRIC_ERROR_HW_UNAVAILABLE with the exception's text.
            biometricCallback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE, String.valueOf(e));
        }

    }

}
