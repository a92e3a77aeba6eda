package io;

import com.codename1.io.Log;

/** Stand-in for com.codename1.io.Log (its static logging members). */
public class Log2 {
    /** p(String, int) */
    public static void write(String text, int level) {
        Log.p(text, level);
    }
}
