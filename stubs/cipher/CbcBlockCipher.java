/** Stand-in for org.bouncycastle.crypto.modes.CBCBlockCipher. */
package cipher;

import engines.AesEngine;

public class CbcBlockCipher extends org.bouncycastle.crypto.modes.CBCBlockCipher {
    public CbcBlockCipher(AesEngine engine) {
        super(engine);
    }
}
