/*
 * Decrypts bytes with a JCE Cipher built from the transformation of the AuthFlow held in a
 * CipherBuffer. Callers pass ciphertext to from(), which writes it into the buffer, and then call
 * to() to run the decryption. The buffer's status must already be set, because from() does not
 * touch it. Lookup failures, bad keys or parameters, and padding or block-size errors all surface
 * as CryptoException.
 */
package crypto;

import cryptoerror.CryptoException;
import keystore.KeyStoreType;
import text.SolmeNoContent;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CipherDecryptor implements DecryptStep {
    private final KeyStoreType provider;
    private final Key key;
    private final AlgorithmParameterSpec spec;
    private final CipherBuffer data;

    public CipherDecryptor(KeyStoreType provider, Key key, CipherBuffer cipherBuffer, AlgorithmParameterSpec algorithmParameterSpec) {
        this.provider = provider;
        this.key = key;
        this.spec = algorithmParameterSpec;
        this.data = cipherBuffer;
    }

    private byte[] runDecrypt() throws CryptoException {
        try {
            String transformation = this.data.getStatus().getTransformation();
            KeyStoreType providerType = this.provider;
            KeyStoreType androidKeyStore = KeyStoreType.ANDROID_KEYSTORE;
            // The Android keystore type uses the default provider lookup, and every other type
            // asks for its provider by name, which throws NoSuchProviderException if that provider
            // is not installed.
            Cipher cipher = providerType == androidKeyStore ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, providerType.getProviderName());
            cipher.init(2, this.key, this.spec);
            // The plaintext is returned directly and is not written back into the buffer.
            return cipher.doFinal(this.data.getCipherText());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | NoSuchProviderException e) {
            throw new CryptoException(SolmeNoContent.newBuilder("Fail to decrypt: ").append(e.getMessage()).toString());
        }
    }

    @Override
    public CipherDecryptor from(byte[] bytes) throws CryptoException {
        this.data.setCipherText(bytes);
        return this;
    }

    @Override
    public byte[] to() throws CryptoException {
        return runDecrypt();
    }
}
