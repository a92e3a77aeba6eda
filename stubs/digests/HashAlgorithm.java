/** Stand-in for org.bouncycastle.crypto.digests.SHA1Digest. */
package digests;

public class HashAlgorithm extends org.bouncycastle.crypto.digests.SHA1Digest {
    public HashAlgorithm() {
        super();
    }
}
