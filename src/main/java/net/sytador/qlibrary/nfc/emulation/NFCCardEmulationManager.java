/*
 * Holds the emulated card's state as a process-wide singleton and turns each incoming APDU into a
 * response. The app stores the code to hand out with setSendData and switches handling with on and
 * off; the HCE service checks isOn before calling processCommand. A matching SELECT is answered
 * with the stored code plus the OK status word, a frame starting with QE is split into command and
 * body for the callback, and anything else reports an error. The callback is held weakly, so
 * events are dropped once its owner is collected.
 */
package net.sytador.qlibrary.nfc.emulation;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import net.sytador.qlibrary.nfc.Qoo10NFC;

public class NFCCardEmulationManager {

    public final static String TAG = "Qoo10NFCCardManager";

    private static NFCCardEmulationManager _sCardManager;

    private WeakReference<NFCCardEventCallback> mCallback;
    private Qoo10NFC.Type mCurruentSendType;
    private boolean mOnOff = false;
    /**
     * Starts empty, so a SELECT before setSendData returns only the status word.
     */
    private String mCurrentSendData = "";

    public interface NFCCardEventCallback {
        void onSendInfo(String sendData);

        void onError(Qoo10NFC.Erorr.Card errorCode, String errorMessage);

        void onReceivedData(String command, String message);

        void onDeactivated(int reason);
    }

    private NFCCardEmulationManager() {}

    public static NFCCardEmulationManager getInstance() {
        if (_sCardManager == null) {
            synchronized (NFCCardEmulationManager.class) {
                if (_sCardManager == null) {
                    _sCardManager = new NFCCardEmulationManager();
                }
            }
        }
        return _sCardManager;
    }

    public void setNFCCardEventCallback(NFCCardEventCallback callback) {
        mCallback = new WeakReference<NFCCardEventCallback>(callback);
    }

    public byte[] processCommand(byte[] apdu) {
        byte[] prekeys = Qoo10NFC.BuildSelectData(Qoo10NFC.SELECT_ETICKET_CODE_HEADER, Qoo10NFC.CARD_AID);
        // The APDU must equal the built SELECT byte for byte, so any extra trailing byte sends it
        // to the unknown path.
        if (Arrays.equals(prekeys, apdu)) {
            String sendData = mCurrentSendData;
            // Also turns a null stored through setSendData into an empty payload.
            if (TextUtils.isEmpty(sendData)) {
                sendData = "";
            }
            byte[] bsend = sendData.getBytes();
            Log.i(TAG, "Sending E-Ticket code: " + sendData);
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().onSendInfo(sendData);
            }
            // Payload first and status word last, because the reader takes the final two bytes as
            // the status word.
            return Qoo10NFC.ConcatArrays(bsend, Qoo10NFC.SELECT_OK_SW);
        }
        if (isEticketTypeHeader(apdu)) {
            String command = getCommand(apdu);
            // An APDU shorter than five bytes yields no command and falls through to the error
            // path.
            if (!TextUtils.isEmpty(command)) {
                String body = getBody(apdu);
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().onReceivedData(command, body);
                    // The OK reply is sent only while a callback is alive; otherwise control falls
                    // through and the card answers UNKNOWN_CMD_SW.
                    return Qoo10NFC.RETURN_OK_SW;
                }
            }
        }
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().onError(Qoo10NFC.Erorr.Card.UNKNOWN_CMD, "알 수 없는 데이터");
        }
        return Qoo10NFC.UNKNOWN_CMD_SW;
    }

    public void on(Qoo10NFC.Type type) {
        mCurruentSendType = type;
        mOnOff = true;
    }

    public void off(Qoo10NFC.Type type) {
        // Records the type even when switching off, so getCurrentType reflects the last call
        // either way.
        mCurruentSendType = type;
        mOnOff = false;
    }

    public boolean isOn() {
        return mOnOff;
    }

    public Qoo10NFC.Type getCurrentType() {
        return mCurruentSendType;
    }

    public String getCurrentSendData() {
        return mCurrentSendData;
    }

    public void setSendData(String sendData) {
        this.mCurrentSendData = sendData;
    }

    public String getSendData() {
        return mCurrentSendData;
    }

    public byte[] BuildSelectData(String header, String d) {
        return Qoo10NFC.BuildSelectData(header, d);
    }

    public static boolean isEticketTypeHeader(byte[] apdu) {
        String header = "";
        if (apdu.length >= Qoo10NFC.HEADER_SIZE) {
            try {
                header = new String(Qoo10NFC.Subbytes(apdu, 0, Qoo10NFC.HEADER_SIZE), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The header is the first two bytes read as UTF-8, or empty for a shorter APDU, so only
        // frames beginning with QE match.
        if (header.equals(Qoo10NFC.PREFIX_HEADER + Qoo10NFC.PREFIX_ETICKET_HEADER)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getCommand(byte[] apdu) {
        String command = "";
        if (apdu.length >= Qoo10NFC.HEADER_SIZE + Qoo10NFC.COMMAND_SIZE) {
            try {
                // Bytes two to four, so for QE000 followed by a body the command is 000.
                command = new String(Qoo10NFC.Subbytes(apdu, Qoo10NFC.HEADER_SIZE, Qoo10NFC.HEADER_SIZE + Qoo10NFC.COMMAND_SIZE), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return command;
    }

    public static String getBody(byte[] apdu) {
        String body = "";
        // Strictly longer than header plus command: a five-byte frame has an empty body, and
        // QE001X gives body X.
        if (apdu.length > Qoo10NFC.HEADER_SIZE + Qoo10NFC.COMMAND_SIZE) {
            try {
                body = new String(Qoo10NFC.Subbytes(apdu, Qoo10NFC.HEADER_SIZE + Qoo10NFC.COMMAND_SIZE, apdu.length), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    public void onDeactivated(int reason) {
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().onDeactivated(reason);
        }
    }
}
