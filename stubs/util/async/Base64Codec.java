package util.async;

/** Stand-in for com.codename1.util.Base64. */
public final class Base64Codec {
    private Base64Codec() {
    }

    /** Base64.decode(byte[]). */
    public static byte[] decode(byte[] in) {
        return com.codename1.util.Base64.decode(in);
    }
}
