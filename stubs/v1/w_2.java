package v1;

/** Stand-in for com.codename1.io.Util. */
public final class w_2 {
    private w_2() {
    }

    /** Util.sleep(int). */
    public static void J(int t) {
        com.codename1.io.Util.sleep(t);
    }
}
