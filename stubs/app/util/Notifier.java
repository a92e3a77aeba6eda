package app.util;

import com.codename1.io.Preferences;

/** Stand-in for com.codename1.io.Preferences. */
public class Notifier {
    private Notifier() {
    }

    /** Preferences.set(String, String) */
    public static void send(String pref, String value) {
        Preferences.set(pref, value);
    }
}
