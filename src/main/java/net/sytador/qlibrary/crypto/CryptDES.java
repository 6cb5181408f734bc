/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the shared IV in
 * myIV and either a key the caller passes or the key in the app's string resources. Plaintext is
 * encoded as UTF-8 and ciphertext is carried as Base64, so decryption reverses encryption only
 * with the same key. In all four methods, null or empty input returns an empty string. Any failure
 * is rethrown as a plain Exception with message FAIL_ENCRYPT or FAIL_DECRYPT, and the original
 * cause is dropped.
 */
package net.sytador.qlibrary.crypto;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.sytador.qlibrary.R;

public class CryptDES {

    /**
     * All four methods share this IV. DES in CBC mode needs an 8-byte IV, so its length must stay
     * at eight.
     */
    public final static byte[] myIV = {10, 20, 30, 40, 50, 60, 70, 80};

    /**
     * The key string's bytes in the platform default charset are used directly as the DES key.
     * NO_WRAP keeps the Base64 output on one line.
     */
    public static String encryptByKey(String src, String key) throws Exception {
        byte[] result;
        String encryptStr;

        if (src == null || src.length() == 0) {
            return "";
        }

        try {
            byte[] keyValue = key.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(keyValue, "DES");

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(myIV));
            result = cipher.doFinal(src.getBytes("UTF8"));
            encryptStr = Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception ex) {
            throw new Exception("FAIL_ENCRYPT");
        }
        return encryptStr;
    }

    /**
     * Works like encryptByKey but takes the key from R.string.des_key through the given context.
     */
    public static String encrypt(Context context, String src) throws Exception {
        byte[] result;
        String encryptStr;

        if (src == null || src.length() == 0) {
            return "";
        }

        try {
            byte[] keyValue = context.getString(R.string.des_key).getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(keyValue, "DES");

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(myIV));
            result = cipher.doFinal(src.getBytes("UTF8"));
            encryptStr = Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception ex) {
            throw new Exception("FAIL_ENCRYPT");
        }
        return encryptStr;
    }

    /**
     * Base64.DEFAULT decoding also accepts line breaks, so input from either encrypt method works.
     * Bad Base64, a wrong key and a padding failure all surface as FAIL_DECRYPT.
     */
    public static String decrypt(Context context, String decodeStr) throws Exception {
        if (decodeStr == null || decodeStr.length() == 0) {
            return "";
        }

        try {
            String decryptStr;
            byte[] keyValue = context.getString(R.string.des_key).getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(keyValue, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(myIV));
            byte[] result = cipher.doFinal(Base64.decode(decodeStr, Base64.DEFAULT));
            decryptStr = new String(result, "UTF8");
            return decryptStr;
        } catch (Exception ex) {
            throw new Exception("FAIL_DECRYPT");
        }
    }

    /**
     * Reverses encryptByKey only when given the same key string: decryptByKey(encryptByKey(s, k),
     * k) returns s.
     */
    public static String decryptByKey(String src, String key) throws Exception {
        if (src == null || src.length() == 0) {
            return "";
        }

        try {
            String decryptStr;
            byte[] keyValue = key.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(keyValue, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(myIV));
            byte[] result = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
            decryptStr = new String(result, "UTF8");
            return decryptStr;
        } catch (Exception ex) {
            throw new Exception("FAIL_DECRYPT");
        }
    }

}
