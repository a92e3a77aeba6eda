/** Stand-in for com.codename1.io.Preferences. */
package platform;

import com.codename1.io.Preferences;

public final class Notifier {
    private Notifier() {
    }

    public static void setEnabled(String key, boolean value) {
        Preferences.set(key, value);
    }
}
