package net.sytador.qlibrary.nfc.data;

/**
 * The reply NFCReader sends back to the card: the code it read, a return code and a message (Gson).
 */
public class ReturnData {
    public String data;
    public String returnCode;
    public String message;
}
