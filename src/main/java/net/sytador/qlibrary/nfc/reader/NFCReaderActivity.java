/*
 * Base activity that makes the shared NFCReader the reader-mode callback while the activity is in
 * the foreground. Reader mode is enabled on every resume and disabled on pause, except when a
 * subclass has set isRedeem, which keeps it active across the pause.
 */
package net.sytador.qlibrary.nfc.reader;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Bundle;

public abstract class NFCReaderActivity extends Activity {

    public NFCReader mNfcReader;

    /**
     * Read at each resume, so a change takes effect on the next onResume; it limits polling to
     * NFC-A and skips the NDEF probe.
     */
    public static int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    protected boolean isRedeem = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNfcReader = NFCReader.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isRedeem) {
            disableReaderMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enableReaderMode();
    }

    private void enableReaderMode() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            Bundle options = null;
            nfcAdapter.enableReaderMode(this, mNfcReader, READER_FLAGS, options);
        }
    }

    private void disableReaderMode() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
        }
    }
}
