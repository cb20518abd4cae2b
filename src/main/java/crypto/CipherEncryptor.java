/*
 * Encrypts bytes with a JCE Cipher whose transformation comes from the AuthFlow held in a
 * CipherBuffer. from() stores the plaintext in the buffer, and to() runs the cipher, stores the
 * ciphertext in the buffer and returns it read back from there. So from() must come before to(),
 * and the buffer's status must already be set. Each call to to() builds and initialises a new
 * Cipher.
 */
package crypto;

import cryptoerror.CryptoException;
import keystore.KeyStoreType;
import text.SolmeNoContent;
import util.ByteUtil;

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

public class CipherEncryptor implements EncryptStep {
    private final KeyStoreType provider;
    private final Key key;
    private final AlgorithmParameterSpec spec;
    private final CipherBuffer data;

    public CipherEncryptor(KeyStoreType provider, Key key, CipherBuffer cipherBuffer, AlgorithmParameterSpec algorithmParameterSpec) {
        this.provider = provider;
        this.key = key;
        this.spec = algorithmParameterSpec;
        this.data = cipherBuffer;
    }

    private void runEncrypt() throws CryptoException {
        try {
            String transformation = this.data.getStatus().getTransformation();
            KeyStoreType providerType = this.provider;
            KeyStoreType androidKeyStore = KeyStoreType.ANDROID_KEYSTORE;
            Cipher cipher = providerType == androidKeyStore ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, providerType.getProviderName());
            // Mode 1 is Cipher.ENCRYPT_MODE, and the spec carries whatever parameters the
            // transformation needs.
            cipher.init(1, this.key, this.spec);
            this.data.setCipherText(cipher.doFinal(this.data.getPlainText()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | NoSuchProviderException e) {
            // Only the underlying exception's message is carried into the CryptoException, after
            // an operation prefix.
            throw new CryptoException(SolmeNoContent.newBuilder("Fail to encrypt: ").append(e.getMessage()).toString());
        }
    }

    @Override
    public CipherEncryptor from(byte[] bytes) throws CryptoException {
        this.data.setPlainText(ByteUtil.copy(bytes));
        return this;
    }

    @Override
    public byte[] to() throws CryptoException {
        runEncrypt();
        return this.data.getCipherText();
    }
}
