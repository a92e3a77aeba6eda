package storage;

import com.codename1.io.Preferences;

/** Stand-in for com.codename1.io.Preferences (its static accessors). */
public class Notifier {
    /** set(String, String) */
    public static void setString(String key, String value) {
        Preferences.set(key, value);
    }

    /** get(String, String) */
    public static String getString(String key, String defaultValue) {
        return Preferences.get(key, defaultValue);
    }

    /** set(String, boolean) */
    public static void setBoolean(String key, boolean value) {
        Preferences.set(key, value);
    }

    /** get(String, boolean) */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return Preferences.get(key, defaultValue);
    }
}
