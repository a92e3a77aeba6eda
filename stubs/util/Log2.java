package util;

import com.codename1.io.Log;

/** Stand-in for com.codename1.io.Log (its static logging members). */
public class Log2 {
    /** p(String, int) */
    public static void log(String text, int level) {
        Log.p(text, level);
    }

    /** p(String) */
    public static void logMessage(String text) {
        Log.p(text);
    }
}
