package core;

import com.codename1.io.Log;

/** Stand-in for com.codename1.io.Log (its static logging members). */
public class Logger {
    /** p(String, int) */
    public static void log(String text, int level) {
        Log.p(text, level);
    }
}
