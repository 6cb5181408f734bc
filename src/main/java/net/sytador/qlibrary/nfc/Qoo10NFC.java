/*
 * Shared constants and byte helpers for an NFC e-ticket exchange in which one device emulates a
 * card and the other reads it. Hex conversion builds the fixed status words and the SELECT
 * command. The reader and the emulation manager both call BuildSelectData with the same header and
 * AID, so their byte arrays match exactly. Return messages are framed as a two-character prefix, a
 * three-character command and a body, and HEADER_SIZE and COMMAND_SIZE let the receiver split them
 * apart.
 */
package net.sytador.qlibrary.nfc;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;

public class Qoo10NFC {
	/**
	 * 디바이스와 통신 시 사용하는 상태 코드(Status Word)입니다.
	 * */
	public final static byte[] SELECT_OK_SW = HexStringToByteArray("9000");
	public final static byte[] RETURN_OK_SW = HexStringToByteArray("9001");

	/**
	 * Together with PREFIX_ETICKET_HEADER this forms the prefix QE that isEticketTypeHeader looks
	 * for, so HEADER_SIZE must stay equal to their combined length.
	 */
	public static final String PREFIX_HEADER = "Q";
	public static final String PREFIX_ETICKET_HEADER = "E";

	public final static byte[] UNKNOWN_CMD_SW = HexStringToByteArray("0000");

	public final static int HEADER_SIZE = 2;
	public final static int COMMAND_SIZE = 3;

	public static final String SELECT_ETICKET_CODE_HEADER = "00A40400";
	public static final String CARD_AID = "FA99999992";

	/**
	 * 반환 데이터의 COMMAND 코드입니다. HEADER, COMMAND, BODY 세가지 DATA를
	 * BYTE로 변환하여 전송합니다.
	 * **/

	public static class EticketCommand {
		public static final String CODE_CHECK_RETURN = "000";
		public static final String CODE_REDEEM_RETURN = "001";
	}

	public enum Type {
		ETICKET(SELECT_ETICKET_CODE_HEADER);

		private String type;

		Type(String type) {
			this.type = type;
		}

		String getType() {
			return type;
		}
	}

	public static final String CHECK_SUCCESS_CODE = "0";
	public static final String CHECK_FAILD_CODE = "-100";

	public static class Erorr {

		public enum Reader {
			FAILD_SELECT_INFO(100), FAILD_CHECK_ETICKET(101), FAILD_REDEEM_ETICKET(102), EXCEPTION_IO(103);

			private int value;

			private Reader(int value) {
				this.value = value;
			}
		}
		public enum Card {
			UNKNOWN_CMD(200);

			private int value;

			private Card(int value) {
				this.value = value;
			}
		}
	}

	/**
	 * ByteArray 데이터를 Hex String으로 변환처리 합니다.
	 *
	 * @param bArray 변환처리할 ByteArray 데이터
	 */
	public static String ByteArrayToHexString(byte[] bArray) {
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		char[] hexChars = new char[bArray.length * 2];
		for (int j = 0; j < bArray.length; j++) {
			// Masking to 0..255 keeps negative bytes from sign-extending, so byte 0xFF becomes v =
			// 255 and writes F then F instead of indexing out of range.
			int v = bArray[j] & 0xFF;
			hexChars[j * 2] = hexDigits[v >>> 4];
			hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Hex String 데이터를 ByteArray 데이터로 변환처리 합니다.
	 *
	 * @param s 변환처리할 Hex String 데이터
	 */
	public static byte[] HexStringToByteArray(String s) throws IllegalArgumentException {
		int len = s.length();
		if (len % 2 == 1) {
			throw new IllegalArgumentException("Hex string must have even number of characters");
		}
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			// Each pair of characters forms one byte, with the first digit shifted up four bits:
			// for 9001, 9 and 0 give 0x90, then 0 and 1 give 0x01.
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * ByteArray 데이터를 합쳐 처리합니다.
	 *
	 * @param first 첫번째 입력 ByteArray 데이터
	 * @param rest 이후에 추가할 ByteArray 데이터
	 */
	public static byte[] ConcatArrays(byte[] first, byte[]... rest) {
		int totalLength = first.length;
		for (byte[] array : rest) {
			totalLength += array.length;
		}
		byte[] result = Arrays.copyOf(first, totalLength);
		int offset = first.length;
		for (byte[] array : rest) {
			System.arraycopy(array, 0, result, offset, array.length);
			offset += array.length;
		}
		return result;
	}

	public static byte[] Subbytes(byte[] src, int srcBegin, int srcEnd) {
		// srcEnd is exclusive, so the result has srcEnd minus srcBegin bytes; an end before the
		// begin gives a negative size and throws.
		byte[] dst = new byte[srcEnd - srcBegin];
		getBytes(src, srcBegin, srcEnd, dst, 0);
		return dst;
	}

	public static void getBytes(byte[] src, int srcBegin, int srcEnd, byte[] dst, int dstBegin) {
		System.arraycopy(src, srcBegin, dst, dstBegin, srcEnd - srcBegin);
	}

	public static byte[] BuildSelectData(String header, String d) {
		// The length byte is half the hex length of d, because two hex characters make one byte: a
		// 10-character AID puts 05 between header and AID.
		return HexStringToByteArray(header + String.format("%02X", d.length() / 2) + d);
	}

	public static byte[] BuildReturnData(Type type, String command, String data) {
		// Only ETICKET adds E after Q, so command 000 with body X gives QE000X.
		String parameter = PREFIX_HEADER + ((type.equals(Type.ETICKET)) ? PREFIX_ETICKET_HEADER : "") + command + data;
		if (parameter == null) {
			parameter = "";
		}
		return parameter.getBytes();
	}

	public static boolean enableNFC(Context context) {
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
		// False both when the device has no NFC adapter and when NFC is switched off.
		return (nfcAdapter != null) ? nfcAdapter.isEnabled() : false;
	}

	public static void startNfcSetting(Context context) {
		// Before Jelly Bean the wireless settings screen opens instead; no new-task flag is set,
		// so the context should be an Activity.
		String settingString = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? Settings.ACTION_NFC_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS;
		context.startActivity(new Intent(settingString));
	}
}
