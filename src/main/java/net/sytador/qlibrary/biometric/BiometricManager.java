/*
 * Acts as the public entry point for biometric authentication. The constructors load default
 * prompt texts through init. authenticate then checks SDK level, hardware, enrolled fingerprints
 * and permission in that order and reports the first failed check to the callback. When every
 * check passes, it shows the system BiometricPrompt if BiometricUtils says it is enabled, and the
 * fingerprint bottom sheet otherwise.
 */
package net.sytador.qlibrary.biometric;

import android.content.Context;

public class BiometricManager extends BiometricManagerV28 {

    public BiometricManager(Context context) {
        mContext = context;
        init();
    }

    public BiometricManager(Context context, String title) {
        mContext = context;
        init();
        // Runs after init, so the given title replaces the default title string.
        setTitle(title);
    }

    public void authenticate(BiometricCallback biometricCallback) {
        // Each failed check calls exactly one callback method and shows no dialog. Missing
        // hardware and missing fingerprints both report onBiometricAuthenticationNotAvailable.
        if (!BiometricUtils.isSdkVersionSupported()) {
            biometricCallback.onSdkVersionNotSupported();
        } else if (!BiometricUtils.isHardwareSupported(mContext)) {
            biometricCallback.onBiometricAuthenticationNotAvailable();
        } else if (!BiometricUtils.isFingerprintAvailable(mContext)) {
            biometricCallback.onBiometricAuthenticationNotAvailable();
        } else if (!BiometricUtils.isPermissionGranted(mContext)) {
            biometricCallback.onBiometricAuthenticationPermissionNotGranted();
        } else {
            displayBiometricDialog(biometricCallback);
        }
    }

    private void displayBiometricDialog(BiometricCallback biometricCallback) {
        if (BiometricUtils.isBiometricPromptEnabled()) {
            displayBiometricPromptV28(biometricCallback);
        } else {
            displayBiometricPromptV23(biometricCallback);
        }
    }

    /**
     * The text setters take effect only when called before authenticate, because the texts are
     * read when the dialog or prompt is built.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setNegativeButtonText(String text) {
        this.mButtonText = text;
    }

    public void setInvalidatedByBiometricEnrolled(boolean isInvalidatedEnrolled) {
        this.mInvalidatedByBiometricEnrolled = isInvalidatedEnrolled;
    }
}
