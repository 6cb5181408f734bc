/*
 * Receives the outcomes of one biometric authentication as separate calls: unsupported SDK,
 * hardware, availability or permission, an internal error, the prompt's help, error, failure,
 * cancel and success, a lockout with a Context, and an invalidated key.
 */
package net.sytador.qlibrary.biometric;

import android.content.Context;

/**
 * What BiometricManager reports about one authentication.
 */
public interface BiometricCallback {
    void onSdkVersionNotSupported();

    void onBiometricAuthenticationNotSupported();

    void onBiometricAuthenticationNotAvailable();

    void onBiometricAuthenticationPermissionNotGranted();

    void onBiometricAuthenticationInternalError(String error);

    void onAuthenticationFailed();

    void onAuthenticationCancelled();

    void onAuthenticationSucceeded();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationError(int errorCode, CharSequence errString);

    void onLockout(Context context, int errCode, CharSequence message);

    void onBiometricKeyInvalidatedException();
}
