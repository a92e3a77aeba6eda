/** Stand-in for java.math.BigInteger (the value of an ASN.1 integer). */
package crypto;

import java.math.BigInteger;

public class KeyMaterial extends BigInteger {
    public KeyMaterial(byte[] twosComplement) {
        super(twosComplement);
    }
}
