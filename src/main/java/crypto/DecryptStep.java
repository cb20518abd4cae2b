/*
 * Decryption in two calls: from() takes ciphertext and returns a step, and to() yields plaintext.
 */
package crypto;

import cryptoerror.CryptoException;

public interface DecryptStep {
    DecryptStep from(byte[] data) throws CryptoException;

    byte[] to() throws CryptoException;
}
