/** Stand-in for org.bouncycastle.asn1.ASN1EncodableVector. */
package asn1;

public class EncodingVector extends org.bouncycastle.asn1.ASN1EncodableVector {
    public EncodingVector() {
        super();
    }
}
