package e5;

/** Stand-in for org.bouncycastle.crypto.params.ParametersWithIV. */
public class p_2 extends org.bouncycastle.crypto.params.ParametersWithIV implements x4.d_2 {
    public p_2(x4.d_2 parameters, byte[] iv) {
        super(parameters, iv);
    }

    /** getIV(). */
    public byte[] a() {
        return getIV();
    }

    /** getParameters(). */
    public x4.d_2 b() {
        return (x4.d_2) getParameters();
    }
}
