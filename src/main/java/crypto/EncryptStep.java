/*
 * Encryption in two calls: from() takes plaintext and returns a step, and to() yields ciphertext.
 */
package crypto;

import cryptoerror.CryptoException;

public interface EncryptStep {
    EncryptStep from(byte[] data) throws CryptoException;

    byte[] to() throws CryptoException;
}
