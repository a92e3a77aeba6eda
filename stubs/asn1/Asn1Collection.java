/** Stand-in for org.bouncycastle.asn1.ASN1Sequence. */
package asn1;

public class Asn1Collection extends org.bouncycastle.asn1.DERSequence {
}
