/** Stand-in for org.bouncycastle.crypto.encodings.PKCS1Encoding. */
package padding;

import crypto.PaddedCipher;
import engines.EcbEngine;

public class PaddedCipherImpl extends org.bouncycastle.crypto.encodings.PKCS1Encoding implements PaddedCipher {
    public PaddedCipherImpl(EcbEngine engine) {
        super(engine);
    }
}
