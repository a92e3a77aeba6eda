/** Stand-in for org.bouncycastle.asn1.ASN1Integer. */
package asn1;

import java.math.BigInteger;

import crypto.KeyMaterial;

public class Asn1Value extends org.bouncycastle.asn1.ASN1Integer {
    public Asn1Value(BigInteger value) {
        super(value);
    }

    /**
     * Hands on to the real getValue, as the project's KeyMaterial.
     */
    @Override
    public KeyMaterial getValue() {
        return new KeyMaterial(super.getValue().toByteArray());
    }
}
