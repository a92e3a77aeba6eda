package l5;

/** Stand-in for com.codename1.ext.jailbreak.JailbreakDetect (JailbreakDetect cn1lib), as security.DeviceIntegrity. */
public final class a_2 {
    private a_2() {
    }

    /** isJailbreakDetectionSupported(). */
    public static boolean c() {
        return security.DeviceIntegrity.isSupported();
    }
}
