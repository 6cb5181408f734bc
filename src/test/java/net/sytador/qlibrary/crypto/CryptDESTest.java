/*
 * Checks the DES helper: encrypting with a context and decrypting back round-trips the text, the
 * context form gives the same ciphertext as encryptByKey with the app's des_key string, and a
 * different key makes decryption throw.
 */
package net.sytador.qlibrary.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptDESTest {

    @Test
    public void encryptsWithTheAppKeyAndDecryptsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String secret = CryptDES.encrypt(context, "seller01:1234");
        assertNotEquals("seller01:1234", secret);
        assertEquals("seller01:1234", CryptDES.decrypt(context, secret));
        // Equal ciphertexts show that encrypt(context, ...) takes its key from R.string.des_key
        // and encrypts deterministically.
        assertEquals(secret, CryptDES.encryptByKey("seller01:1234", context.getString(net.sytador.qlibrary.R.string.des_key)));
    }

    @Test
    public void aWrongKeyFailsToDecrypt() throws Exception {
        String secret = CryptDES.encryptByKey("seller01", "k3Y8dEs1");
        assertThrows(Exception.class, () -> CryptDES.decryptByKey(secret, "otherKey"));
    }
}
