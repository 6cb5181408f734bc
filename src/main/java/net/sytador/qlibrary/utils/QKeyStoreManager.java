/*
 * Encrypts and decrypts a string with keys held in the Android Keystore. On API 23 and up it uses
 * an AES-CBC key under a fixed alias; below that it uses an RSA key pair made with
 * KeyPairGeneratorSpec. The single instance loads the keystore once in its constructor, and each
 * key getter creates its key on first use and then reuses it. encryptWithSytador returns AuthData
 * holding a base64 IV (empty for RSA) and base64 ciphertext, and decryptWithSytador needs that
 * same IV string back. A separate AES key under ALIAS_FINGERPRINT requires user authentication.
 * Most failures are printed and turn into a null or "" result.
 */
package net.sytador.qlibrary.utils;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

public class QKeyStoreManager {
    public final static String ALIAS_FINGERPRINT = "sytador_fingerprint";  //지문
    public final static String ANDROID_KEY_STORE = "AndroidKeyStore";

    private final String ALIAS_SYTADOR = "sytador_personal_info";  //Sytador 키 스토어
    private final String ALIAS_SYTADOR_RSA ="sytador_personal_info_rsa";

    public final String ALGORITHM_SPEC_RSA = "RSA/ECB/PKCS1Padding";
    private String ALGORITHM_SPEC_AES = "AES/CBC/PKCS7Padding"; //암화화객체

    private static QKeyStoreManager sInstance;
    /**
     * Stays null if loading in the constructor fails, and then the key getters return null.
     */
    private KeyStore mKeyStore;

    public static QKeyStoreManager getInstance() {
        if (sInstance == null)
            sInstance = new QKeyStoreManager();
        return sInstance;
    }

    private QKeyStoreManager() {
        try {
            mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            mKeyStore.load(null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored authentication-bound key, or generates one that can only be used after
     * the user authenticates. Failures finding the provider or initialising the generator are
     * thrown to the caller as new exceptions.
     */
    public SecretKey getBiometricKeyStore() throws Exception {
        KeyGenerator keyGen = null;
        SecretKey createdKey = null;

        if (mKeyStore != null) {
            // AndroidKeyStore entries take no password, hence the null.
            createdKey = (SecretKey) mKeyStore.getKey(ALIAS_FINGERPRINT, null);

            if (createdKey == null) {  //mKeyStore 에 키가 없을 경우.
                try {
                    keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (java.security.NoSuchProviderException e) {
                    throw new java.security.NoSuchProviderException();
                }

                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(ALIAS_FINGERPRINT, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

                // setInvalidatedByBiometricEnrollment exists only from API 24; from then on,
                // enrolling a new biometric makes this key unusable.
                if(Build.VERSION.SDK_INT >= 24){
                    builder.setInvalidatedByBiometricEnrollment(true);
                }

                try {
                    keyGen.init(builder.build());
                } catch (InvalidAlgorithmParameterException e) {
                    throw new InvalidAlgorithmParameterException();
                }

                // A key generated through the AndroidKeyStore provider is stored under its alias,
                // so the next call finds it through getKey.
                createdKey = keyGen.generateKey();
            }
        }
        return createdKey;
    }

    /**
     * 키 생성하기<br></br>사용 할때 null 체크
     */
    private SecretKey getSecretKey() throws Exception {
        KeyGenerator keyGen = null;
        SecretKey createdKey = null;

        if (mKeyStore != null) {
            // Encryption and decryption both call this getter, so they share one key as long as
            // the alias is never removed.
            createdKey = (SecretKey) mKeyStore.getKey(ALIAS_SYTADOR, null);

            // Created once under ALIAS_SYTADOR without any authentication requirement. Reusing the
            // same key keeps earlier ciphertext decryptable.
            if (createdKey == null) {  //mKeyStore 에 키가 없을 경우.
                try {
                    keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (java.security.NoSuchProviderException e) {
                    e.printStackTrace();
                }

                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(ALIAS_SYTADOR, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

                try {
                    keyGen.init(builder.build());
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                }
                createdKey = keyGen.generateKey();
            }
        }
        return createdKey;
    }

    private KeyStore.PrivateKeyEntry getRsaKeyEntry(Context context) throws Exception {
        // Loads its own keystore instance rather than using mKeyStore.
        KeyStore ks = KeyStore.getInstance(ANDROID_KEY_STORE);  //ks 는 메소드가 끝나면 null 로 되어서 이 클래스에서 쓰려면 멤버변수로 설정 할 필요가 있음.
        ks.load(null);

        if (!ks.containsAlias(ALIAS_SYTADOR_RSA)) {
            // The key pair is stored under ALIAS_SYTADOR_RSA with a self-signed certificate,
            // serial number 1, valid for one year from creation.
            KeyPairGenerator kg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(ALIAS_SYTADOR_RSA)
                    .setSubject(new X500Principal("CN="+ALIAS_SYTADOR_RSA))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            kg.initialize(spec);
            kg.generateKeyPair();
        }

        // The certificate in this entry supplies the public key for encryption, and the private
        // key is used for decryption.
        return (KeyStore.PrivateKeyEntry) ks.getEntry(ALIAS_SYTADOR_RSA, null);
    }

    /**
     * 키를 remove 해준다.
     */
    public void removeKey(String alias) {
        // Runs only if the constructor loaded the keystore. It replaces mKeyStore with a freshly
        // loaded instance, and an alias that is not present is ignored.
        if (mKeyStore != null) {
            try {
                mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
                mKeyStore.load(null);

                if (mKeyStore.containsAlias(alias)) {
                    mKeyStore.deleteEntry(alias);
                }

            } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 복호화 진행 (API 23 이상은 AES, 미만은 RSA)
     * @param text 암호화된 데이터
     * @return 복호화된 문자열
     */
    public String decryptWithSytador(Context context, String iv, String text) {
        String str = null;
        try {
            // M is API 23. The branch must match the one taken when encrypting, and the iv
            // argument is unused on the RSA path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                str = decryptAES(iv, text);
            else
                str = decryptRSA(context, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * 암호화 진행 (API 23 이상은 AES, 미만은 RSA)
     */
    public AuthData encryptWithSytador(Context context, String plainText, long lastLogin) {
        // Returns null if encryption throws.
        AuthData data = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                data = encryptAES(plainText, lastLogin);
            }else {
                data = encryptRSA(context, plainText, lastLogin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * RSA 암호화
     */
    private AuthData encryptRSA(Context context, String text, long lastLogin) throws Exception {

        // PKCS1 padding limits the plaintext to the key size minus 11 bytes; with a 2048-bit key
        // that is 245 bytes of UTF-8.
        byte[] data = text.getBytes("UTF-8");

        Cipher c = Cipher.getInstance(ALGORITHM_SPEC_RSA);
        KeyStore.PrivateKeyEntry privateKeyEntry = getRsaKeyEntry(context);

        c.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

        byte[] encodedBytes = c.doFinal(data);

        // RSA/ECB uses no IV, so an empty IV string is returned alongside the ciphertext.
        return new AuthData("", new String(Base64.encode(encodedBytes, Base64.DEFAULT)), lastLogin);
    }

    /**
     * AES 암호화
     */
    private AuthData encryptAES(String plainText, long lastLogin) throws Exception {
        AuthData authData = null;
        SecretKey secretKey = getSecretKey();
        Cipher cipher = Cipher.getInstance(ALGORITHM_SPEC_AES);
        // No IV is passed in, so the cipher generates one; it must be saved with the ciphertext,
        // because decryptAES cannot work without it.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        // Base64.DEFAULT adds line breaks, and Base64.decode on the decrypt side accepts them.
        String str = new String(Base64.encodeToString(cipher.getIV(), Base64.DEFAULT));
        byte[] encryptedData = cipher.doFinal(plainText.getBytes("UTF-8"));
        authData = new AuthData(str, Base64.encodeToString(encryptedData, Base64.DEFAULT), lastLogin);

        return authData;
    }

    private String decryptAES(String iv, String text) {
        String str = "";
        try {
            SecretKey secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance(ALGORITHM_SPEC_AES);
            // The IV must be the base64 string produced at encryption time for this ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
            byte[] decodedData = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            // Returns "" on any failure, while decryptWithSytador returns null only if this path
            // throws.
            str = new String(decodedData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public String decryptRSA(Context context, String text) {
        String str = "";
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = getRsaKeyEntry(context);

            Cipher output = Cipher.getInstance(ALGORITHM_SPEC_RSA);
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            byte[] data = text.getBytes("UTF-8");
            byte[] encodedData = Base64.decode(data, Base64.DEFAULT);
            byte[] decodedData = output.doFinal(encodedData);
            // Decodes with the platform default charset, which is UTF-8 on Android, the same
            // charset used when encrypting.
            str = new String(decodedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }
}
