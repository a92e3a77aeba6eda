package v1;

import com.codename1.io.Log;

/** Stand-in for com.codename1.io.Log. */
public final class o_2 {
    private o_2() {
    }

    /** Log.p(String). */
    public static void j(String text) {
        Log.p(text);
    }

    /** Log.p(String, int). */
    public static void k(String text, int level) {
        Log.p(text, level);
    }

    /** Log.setLevel(int). */
    public static void p(int level) {
        Log.setLevel(level);
    }
}
