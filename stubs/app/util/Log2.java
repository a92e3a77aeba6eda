package app.util;

import com.codename1.io.Log;

/** Stand-in for com.codename1.io.Log. */
public class Log2 {
    private Log2() {
    }

    /** Log.p(String, int) */
    public static void log(String text, int level) {
        Log.p(text, level);
    }
}
