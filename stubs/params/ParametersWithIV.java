/** Stand-in for org.bouncycastle.crypto.params.ParametersWithIV. */
package params;

public class ParametersWithIV extends org.bouncycastle.crypto.params.ParametersWithIV {
    /**
     * Accepts only a KeyParameter, where BouncyCastle's ParametersWithIV takes any
     * CipherParameters.
     */
    public ParametersWithIV(KeyParameter key, byte[] iv) {
        super(key, iv);
    }
}
