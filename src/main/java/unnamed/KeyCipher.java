package unnamed;

import android.content.Context;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * Declares cipher creation plus wrapping, unwrapping and deleting a key; the key operations may
 * throw any exception.
 */
public interface KeyCipher {
    Cipher createCipher(Context context);

    byte[] wrapKey(Key key) throws Exception;

    Key unwrapKey(byte[] wrapped) throws Exception;

    void deleteKey() throws Exception;
}
