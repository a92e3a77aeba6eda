/** Stand-in for org.bouncycastle.crypto.macs.HMac. */
package macs;

import digests.HashAlgorithm;

public class HMac extends org.bouncycastle.crypto.macs.HMac {
    public HMac(HashAlgorithm digest) {
        super(digest);
    }
}
