/*
 * Carries one cipher run's state: an AuthFlow whose transformation picks the algorithm, plus
 * plaintext and ciphertext bytes, with arrays passed through ByteUtil.copy on every set and get.
 */
package crypto;

import util.ByteUtil;

public class CipherBuffer {
    /**
     * Holds the plaintext bytes, while the AuthFlow lives in plainText.
     */
    private byte[] status;
    private byte[] cipherText;
    private AuthFlow plainText = AuthFlow.UNKNOWN;

    public AuthFlow getStatus() {
        return this.plainText;
    }

    public byte[] getCipherText() {
        return ByteUtil.copy(this.cipherText);
    }

    public byte[] getPlainText() {
        return ByteUtil.copy(this.status);
    }

    public void setStatus(AuthFlow status) {
        this.plainText = status;
    }

    public void setCipherText(byte[] cipherText) {
        this.cipherText = ByteUtil.copy(cipherText);
    }

    public void setPlainText(byte[] plainText) {
        this.status = ByteUtil.copy(plainText);
    }
}
