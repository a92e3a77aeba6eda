/** Stand-in for org.bouncycastle.crypto.engines.RSAEngine. */
package engines;

public class EcbEngine extends org.bouncycastle.crypto.engines.RSAEngine {
    public EcbEngine() {
        super();
    }
}
