/*
 * Adapts BiometricCallback into four abstract outcome methods. Intermediate events are ignored.
 * The first terminal event (cancel, success, error, key invalidation or lockout) is delivered, and
 * isOneTimeCallback then drops all later ones.
 */
package net.sytador.qlibrary.biometric;

import android.app.AlertDialog;
import android.content.Context;

import net.sytador.qlibrary.R;

public abstract class BiometricSimpleListener implements BiometricCallback {

    /**
     * Never reset in this class, so one instance reports at most one outcome; subclasses can clear
     * it because it is protected.
     */
    protected boolean isOneTimeCallback = false;

    /**
     * Left empty so a single failed match, which is not terminal, does not use up the one-shot
     * outcome.
     */
    @Override
    public void onAuthenticationFailed() { }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) { }

    @Override
    public void onBiometricAuthenticationInternalError(String error) { }

    @Override
    public void onBiometricAuthenticationNotSupported() { }

    @Override
    public void onBiometricAuthenticationNotAvailable() { }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() { }

    @Override
    public void onSdkVersionNotSupported() { }

    @Override
    public void onAuthenticationCancelled() {
        if (!isOneTimeCallback) {
            onCancelled();
            isOneTimeCallback = true;
        }
    }

    @Override
    public void onAuthenticationSucceeded() {
        if (!isOneTimeCallback) {
            onSucceeded();
            isOneTimeCallback = true;
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (!isOneTimeCallback) {
            onFailed(errorCode);
            isOneTimeCallback = true;
        }
    }

    @Override
    public void onLockout(Context context, int errCode, CharSequence message) {
        // Lockout sets the flag before building the dialog and calls none of the abstract methods;
        // the user only sees the message with an OK button that dismisses it.
        if (!isOneTimeCallback) {
            isOneTimeCallback = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setNegativeButton(context.getString(R.string.ok_text), (dialog, i) -> dialog.dismiss());
            builder.show();
        }
    }

    @Override
    public void onBiometricKeyInvalidatedException() {
        if (!isOneTimeCallback) {
            onBiometricChanged();
            isOneTimeCallback = true;
        }
    }

    public abstract void onCancelled();

    public abstract void onSucceeded();

    public abstract void onFailed(int errorCode);

    public abstract void onBiometricChanged();
}
