package v1;

import com.codename1.io.Preferences;

/** Stand-in for com.codename1.io.Preferences. */
public final class u_2 {
    private u_2() {
    }

    /** Preferences.get(String, boolean). */
    public static boolean f(String pref, boolean def) {
        return Preferences.get(pref, def);
    }

    /** Preferences.set(String, boolean). */
    public static void j(String pref, boolean value) {
        Preferences.set(pref, value);
    }

    /** Preferences.setPreferencesLocation(String). */
    public static void k(String location) {
        Preferences.setPreferencesLocation(location);
    }
}
