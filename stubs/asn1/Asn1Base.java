/** Stand-in for org.bouncycastle.asn1.ASN1Object. */
package asn1;

import org.bouncycastle.asn1.ASN1Primitive;

public abstract class Asn1Base extends org.bouncycastle.asn1.ASN1Object {
    public abstract Asn1Object toAsn1Primitive();

    /**
     * Hands on to the subclass's toAsn1Primitive.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        return toAsn1Primitive().toASN1Primitive();
    }
}
