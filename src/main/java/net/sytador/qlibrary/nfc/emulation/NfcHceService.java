/*
 * Platform entry point for host card emulation: each APDU is logged as hex and, while the manager
 * is switched on, handed to its processCommand; when it is off the service answers UNKNOWN_CMD_SW.
 * Deactivation is forwarded to the manager's callback.
 */
package net.sytador.qlibrary.nfc.emulation;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import net.sytador.qlibrary.nfc.Qoo10NFC;

public class NfcHceService extends HostApduService {

    private static final String TAG = "CardService";

    @Override
    public void onDeactivated(int reason) {
        NFCCardEmulationManager.getInstance().onDeactivated(reason);
    }

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        Log.i(TAG, "Received APDU: " + Qoo10NFC.ByteArrayToHexString(apdu));

        NFCCardEmulationManager manager = NFCCardEmulationManager.getInstance();
        if (manager != null && manager.isOn()) {
            return manager.processCommand(apdu);
        } else {
            return Qoo10NFC.UNKNOWN_CMD_SW;
        }
    }
}
