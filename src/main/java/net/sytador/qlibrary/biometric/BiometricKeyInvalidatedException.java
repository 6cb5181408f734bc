package net.sytador.qlibrary.biometric;

/**
 * The biometric key can no longer be used, e.g. after the enrolled fingerprints changed.
 */
public class BiometricKeyInvalidatedException extends Exception {
}
