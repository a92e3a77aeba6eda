/** Stand-in for org.bouncycastle.asn1.ASN1Primitive (as the encodable it is; BC lets no other package extend it). */
package asn1;

public interface Asn1Object extends org.bouncycastle.asn1.ASN1Encodable {
}
