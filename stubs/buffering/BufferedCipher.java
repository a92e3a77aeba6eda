/** Stand-in for org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher (PKCS7 padding). */
package buffering;

import cipher.CbcBlockCipher;
import crypto.DataLengthException;
import crypto.InvalidCipherTextException;

public class BufferedCipher extends org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher {
    public BufferedCipher(CbcBlockCipher cipher) {
        super(cipher);
    }

    /**
     * Hands on to the real doFinal; BouncyCastle's length and padding failures come out as the
     * crypto.* exceptions that the callers catch.
     */
    @Override
    public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException, InvalidCipherTextException {
        try {
            return super.doFinal(out, outOff);
        } catch (org.bouncycastle.crypto.DataLengthException e) {
            throw new DataLengthException(e.getMessage());
        } catch (org.bouncycastle.crypto.InvalidCipherTextException e) {
            throw new InvalidCipherTextException(e.getMessage(), e);
        }
    }
}
