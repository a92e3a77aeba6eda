/** Stand-in for org.bouncycastle.crypto.engines.AESEngine. */
package engines;

public class AesEngine extends org.bouncycastle.crypto.engines.AESEngine {
    public AesEngine() {
        super();
    }
}
