/** Stand-in for org.bouncycastle.crypto.AsymmetricBlockCipher. */
package crypto;

import org.bouncycastle.crypto.AsymmetricBlockCipher;

public interface PaddedCipher extends AsymmetricBlockCipher {
    /**
     * Hands on to processBlock.
     */
    default byte[] doFinal(byte[] in, int inOff, int len) throws org.bouncycastle.crypto.InvalidCipherTextException {
        return processBlock(in, inOff, len);
    }
}
