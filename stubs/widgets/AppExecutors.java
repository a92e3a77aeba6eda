package widgets;

import com.codename1.ui.CN;

/** Stand-in for com.codename1.ui.CN. */
public class AppExecutors {
    private AppExecutors() {
    }

    /** CN.getPlatformName() */
    public static String getPlatform() {
        return CN.getPlatformName();
    }

    public static boolean isSimulator() {
        return CN.isSimulator();
    }

    public static String getProperty(String key, String defaultValue) {
        return CN.getProperty(key, defaultValue);
    }
}
