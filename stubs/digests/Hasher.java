/** Stand-in for org.bouncycastle.crypto.digests.SHA256Digest. */
package digests;

import crypto.Digest;

public class Hasher extends org.bouncycastle.crypto.digests.SHA256Digest implements Digest {
    public Hasher() {
        super();
    }
}
