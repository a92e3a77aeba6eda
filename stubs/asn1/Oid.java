/** Stand-in for org.bouncycastle.asn1.ASN1ObjectIdentifier. */
package asn1;

public class Oid extends org.bouncycastle.asn1.ASN1ObjectIdentifier {
    public Oid(String identifier) {
        super(identifier);
    }
}
