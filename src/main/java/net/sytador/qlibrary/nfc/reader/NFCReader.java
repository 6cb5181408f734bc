/*
 * Reader side of the exchange, registered with reader mode as the tag callback. For each
 * discovered tag it connects over ISO-DEP and sends the same SELECT the emulation side expects. It
 * splits the reply into the e-ticket code and the status word and reports the code. It then sends
 * a QE000 check-return frame carrying ReturnData as JSON and expects RETURN_OK_SW back. The IsoDep
 * stays in a field so sendRedeemResult can later send a QE001 frame over the same connection while
 * it is still connected, and outcomes reach a weakly held callback as info, success or a Reader
 * error code.
 */
package net.sytador.qlibrary.nfc.reader;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import net.sytador.qlibrary.nfc.Qoo10NFC;
import net.sytador.qlibrary.nfc.data.ReturnData;

public class NFCReader implements NfcAdapter.ReaderCallback {

    private final static String TAG = "Qoo10CardReader";

    private static NFCReader _sCardReader;

    private WeakReference<NFCCardReadCallback> mCallback;
    /**
     * Overwritten on each discovered tag and null when the tag lacks ISO-DEP; sendRedeemResult
     * uses whichever one was stored last.
     */
    private IsoDep mIsoDep;
    private Qoo10NFC.Type mCurrentReaderType;

    /**
     * onReceivedInfo gets the raw code right after SELECT, before the check-return frame is sent;
     * onSuccessReturnData gets the command code that the card confirmed.
     */
    public interface NFCCardReadCallback {
        void onError(Qoo10NFC.Erorr.Reader errorCode, String errorMessage);

        void onReceivedInfo(String receviceInfo);

        void onSuccessReturnData(String eticketCheckReturn);
    }

    private NFCReader() {
    }

    public static NFCReader getInstance() {
        if (_sCardReader == null) {
            synchronized (NFCReader.class) {
                if (_sCardReader == null) {
                    _sCardReader = new NFCReader();
                }
            }
        }
        return _sCardReader;
    }

    public void setCallback(NFCCardReadCallback callback) {
        mCallback = new WeakReference<NFCCardReadCallback>(callback);
    }

    public void setReaderType(Qoo10NFC.Type type) {
        mCurrentReaderType = type;
    }

    public Qoo10NFC.Type getReaderType() {
        return mCurrentReaderType;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        Log.i(TAG, "New tag discovered");
        byte[] preKeys;
        // Android's Host-based Card Emulation (HCE) feature implements the ISO-DEP (ISO 14443-4)
        // protocol.
        // In order to communicate with a device using HCE, the discovered tag should be processed
        // using
        // the IsoDep class.
        mIsoDep = IsoDep.get(tag);
        if (mIsoDep != null) {
            try {
                // Connect to the remote NFC device
                mIsoDep.connect();
                Log.i(TAG, "Requesting remote AID: " + Qoo10NFC.CARD_AID);
                // Build SELECT AID command

                preKeys = Qoo10NFC.BuildSelectData(Qoo10NFC.SELECT_ETICKET_CODE_HEADER, Qoo10NFC.CARD_AID);

                // Send command to remote device
                Log.i(TAG, "Sending: " + Qoo10NFC.ByteArrayToHexString(preKeys));
                // transceive blocks until the remote device answers, and any IOException,
                // including a lost tag, lands in the catch below.
                byte[] result = mIsoDep.transceive(preKeys);
                // If AID is successfully selected, 0x9000 is returned as the status word (last 2 bytes of the result). Everything before the status word is the payload, which holds the e-ticket code.
                int resultLength = result.length;
                byte[] statusWord = new byte[0];
                byte[] payload = new byte[0];
                // A reply under two bytes leaves statusWord empty, which cannot equal SELECT_OK_SW
                // and so ends as FAILD_SELECT_INFO.
                if (resultLength >= 2) {
                    statusWord = new byte[]{
                            result[resultLength - 2], result[resultLength - 1]
                    };
                    // For example, the bytes of ABC followed by the two SELECT_OK_SW bytes give
                    // payload ABC and a matching status word.
                    payload = Arrays.copyOf(result, resultLength - 2);
                }

                // Decoding the payload as UTF-8 can throw UnsupportedEncodingException, which is
                // an IOException, so it would be reported as EXCEPTION_IO.
                if (Arrays.equals(Qoo10NFC.SELECT_OK_SW, statusWord)) {
                    // The remote NFC device responds with its stored e-ticket code
                    String accountNumber = new String(payload, "UTF-8");
                    Log.i(TAG, "Received: " + accountNumber);
                    if (mCallback != null && mCallback.get() != null) {
                        mCallback.get().onReceivedInfo(accountNumber);
                    }
                    Gson gson = new Gson();
                    ReturnData returnData = new ReturnData();
                    returnData.data = accountNumber;

                    // An empty code is still sent to the card, marked with CHECK_FAILD_CODE
                    // instead of CHECK_SUCCESS_CODE.
                    if (TextUtils.isEmpty(accountNumber)) {
                        returnData.returnCode = Qoo10NFC.CHECK_FAILD_CODE;
                        returnData.message = "읽어온 코드가 유효하지 않음";
                    } else {
                        returnData.returnCode = Qoo10NFC.CHECK_SUCCESS_CODE;
                        returnData.message = "읽어온 코드가 유효";
                    }

                    String codeCheckReturn = gson.toJson(returnData);

                    // The frame is QE, then 000, then the JSON, which the emulation side splits
                    // with getCommand and getBody.
                    byte[] eticket = Qoo10NFC.BuildReturnData(Qoo10NFC.Type.ETICKET, Qoo10NFC.EticketCommand.CODE_CHECK_RETURN, codeCheckReturn);

                    byte[] result2 = mIsoDep.transceive(eticket);

                    // Reads the first two bytes of the reply; the emulation side answers a frame
                    // with the two status bytes alone, so there they are the whole reply.
                    statusWord = (result2 != null && result2.length >= 2) ? new byte[]
                            {
                                    result2[0], result2[1]
                            } : new byte[0];

                    // Anything other than RETURN_OK_SW, including the UNKNOWN_CMD_SW a card sends
                    // when it has no live callback, counts as a failed check.
                    if (Arrays.equals(Qoo10NFC.RETURN_OK_SW, statusWord)) {
                        if (mCallback != null && mCallback.get() != null) {
                            mCallback.get().onSuccessReturnData(Qoo10NFC.EticketCommand.CODE_CHECK_RETURN);
                        }
                        Log.i(TAG, "이티켓 코드 인증처리 해라!!");
                    } else {
                        if (mCallback != null && mCallback.get() != null) {
                            mCallback.get().onError(Qoo10NFC.Erorr.Reader.FAILD_CHECK_ETICKET, "Code Check Return 실패");
                        }
                        Log.i(TAG, "이티켓 코드 인증처리 하지마라!!");
                    }
                } else {
                    if (mCallback != null && mCallback.get() != null) {
                        mCallback.get().onError(Qoo10NFC.Erorr.Reader.FAILD_SELECT_INFO, "Select Info 실패");
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Error communicating with card: " + e.toString());
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().onError(Qoo10NFC.Erorr.Reader.EXCEPTION_IO, e.getMessage());
                }
            }
        }
    }

    /**
     * Precondition: an earlier onTagDiscovered must have left a connected IsoDep; otherwise only
     * an EXCEPTION_IO error is reported and nothing is sent. The caller's returnCode and message
     * go into ReturnData unchanged and are framed with CODE_REDEEM_RETURN.
     */
    public void sendRedeemResult(String code, String returnCode, String message) {
        if (mIsoDep != null && mIsoDep.isConnected()) {
            try {
                ReturnData returnData = new ReturnData();
                returnData.data = code;
                returnData.returnCode = returnCode;
                returnData.message = message;

                Gson gson = new Gson();
                String codeCheckReturn = gson.toJson(returnData);

                byte[] eticket = Qoo10NFC.BuildReturnData(Qoo10NFC.Type.ETICKET, Qoo10NFC.EticketCommand.CODE_REDEEM_RETURN, codeCheckReturn);

                byte[] result2 = mIsoDep.transceive(eticket);

                byte[] statusWord = (result2 != null && result2.length >= 2) ? new byte[]
                        {
                                result2[0], result2[1]
                        } : new byte[0];

                if (Arrays.equals(Qoo10NFC.RETURN_OK_SW, statusWord)) {
                    Log.i(TAG, "이티켓 코드 인증 처리 전달 완료");
                } else {
                    Log.i(TAG, "이티켓 코드 인증 처리 전달 실패");
                    // A non-OK reply becomes FAILD_REDEEM_ETICKET, while a transceive failure
                    // becomes EXCEPTION_IO below.
                    if (mCallback != null && mCallback.get() != null) {
                        mCallback.get().onError(Qoo10NFC.Erorr.Reader.FAILD_REDEEM_ETICKET, "Code Redeem Return 실패");
                    }
                }

            } catch (IOException e) {
                Log.e(TAG, "Error communicating with card: " + e.toString());
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().onError(Qoo10NFC.Erorr.Reader.EXCEPTION_IO, e.getMessage());
                }
            }
        } else {
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().onError(Qoo10NFC.Erorr.Reader.EXCEPTION_IO, "NFC 연결 끊김");
            }
        }
    }
}
