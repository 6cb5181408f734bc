package net.sytador.qlibrary.biometric;

/**
 * A login kept for biometric login: the encrypted customer number and the title shown for it.
 */
public class BiometricLoginData {
    private String encCustNo;
    private String titleText;

    public String getEncCustNo() {
        return encCustNo;
    }

    public String getTitleText() {
        return titleText;
    }
}
