/** Stand-in for org.bouncycastle.crypto.params.KeyParameter. */
package params;

public class KeyParameter extends org.bouncycastle.crypto.params.KeyParameter {
    public KeyParameter(byte[] key) {
        super(key);
    }
}
