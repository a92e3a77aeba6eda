package v1;

import com.codename1.io.Preferences;

/** Stand-in for com.codename1.io.Preferences. */
public final class Notifier {
    private Notifier() {
    }

    /** Preferences.set(String, boolean). */
    public static void setFlag(String pref, boolean value) {
        Preferences.set(pref, value);
    }
}
