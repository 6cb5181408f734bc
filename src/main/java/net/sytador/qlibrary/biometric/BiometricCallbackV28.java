/*
 * Adapts the platform BiometricPrompt.AuthenticationCallback to a BiometricCallback: each of the
 * four prompt callbacks it overrides calls the same-named method with the same arguments, so the
 * other BiometricCallback methods are never reached through this class.
 */
package net.sytador.qlibrary.biometric;

import android.hardware.biometrics.BiometricPrompt;

/**
 * Hands the platform BiometricPrompt's results to a BiometricCallback.
 */
public class BiometricCallbackV28 extends BiometricPrompt.AuthenticationCallback {

    private final BiometricCallback biometricCallback;

    public BiometricCallbackV28(BiometricCallback biometricCallback) {
        this.biometricCallback = biometricCallback;
    }

    /**
     * The AuthenticationResult is dropped, so the listener learns only that the prompt succeeded,
     * not any CryptoObject the result carries.
     */
    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        biometricCallback.onAuthenticationSucceeded();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        biometricCallback.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        biometricCallback.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        biometricCallback.onAuthenticationFailed();
    }
}
