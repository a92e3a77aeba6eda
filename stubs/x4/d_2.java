package x4;

/** Stand-in for org.bouncycastle.crypto.CipherParameters. */
public interface d_2 extends org.bouncycastle.crypto.CipherParameters {
}
