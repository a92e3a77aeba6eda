package x4;

/** Stand-in for org.bouncycastle.crypto.BlockCipher (the four members the project's c5.a_2 implements). */
public interface b_2 {
    /** reset(). */
    void a();

    /** init(boolean, CipherParameters). */
    void b(boolean forEncryption, d_2 params) throws IllegalArgumentException;

    /** processBlock(byte[], int, byte[], int). */
    int c(byte[] in, int inOff, byte[] out, int outOff) throws f_2, IllegalStateException;

    /** getBlockSize(). */
    int d();
}
