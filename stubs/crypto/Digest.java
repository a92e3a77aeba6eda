/** Stand-in for org.bouncycastle.crypto.Digest. */
package crypto;

public interface Digest extends org.bouncycastle.crypto.Digest {
}
