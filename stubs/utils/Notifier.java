package utils;

import com.codename1.io.Preferences;

/** Stand-in for com.codename1.io.Preferences (its static accessors). */
public class Notifier {
    /** set(String, String) */
    public static void put(String key, String value) {
        Preferences.set(key, value);
    }
}
