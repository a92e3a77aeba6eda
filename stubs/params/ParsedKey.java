/** Stand-in for org.bouncycastle.crypto.params.AsymmetricKeyParameter (an RSA key). */
package params;

import java.math.BigInteger;

public class ParsedKey extends org.bouncycastle.crypto.params.RSAKeyParameters {
    /**
     * Unlike AsymmetricKeyParameter, which takes only the private flag, this always builds an RSA
     * key from a modulus and exponent.
     */
    public ParsedKey(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate, modulus, exponent);
    }
}
