package l5;

/** Stand-in for com.codename1.ext.jailbreak.JailbreakDetect (JailbreakDetect cn1lib), as security.DeviceIntegrity. */
public final class Platform {
    private Platform() {
    }

    /** isJailbreakDetectionSupported(). */
    public static boolean isSupported() {
        return security.DeviceIntegrity.isSupported();
    }
}
