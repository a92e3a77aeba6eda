package i5;

/** Stand-in for org.bouncycastle.util.Arrays. */
public final class a_2 {
    private a_2() {
    }

    /** Arrays.fill(byte[], byte). */
    public static void e(byte[] buf, byte b) {
        org.bouncycastle.util.Arrays.fill(buf, b);
    }
}
