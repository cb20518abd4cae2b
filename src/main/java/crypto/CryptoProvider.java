/*
 * Hands out matching encrypt and decrypt steps, and creating either may throw CryptoException.
 */
package crypto;

import cryptoerror.CryptoException;

public interface CryptoProvider {
    DecryptStep getDecryptHandler() throws CryptoException;

    EncryptStep getEncryptHandler() throws CryptoException;
}
