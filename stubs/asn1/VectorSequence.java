/** Stand-in for org.bouncycastle.asn1.DERSequence. */
package asn1;

public class VectorSequence extends org.bouncycastle.asn1.DERSequence implements Asn1Object {
    public VectorSequence(EncodingVector elements) {
        super(elements);
    }
}
