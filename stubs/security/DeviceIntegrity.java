/** Stand-in for com.codename1.ext.jailbreak.JailbreakDetect (JailbreakDetect cn1lib). */
package security;

import com.codename1.system.NativeLookup;

import jailbreak.JailbreakDetection;

public final class DeviceIntegrity {
    private DeviceIntegrity() {
    }

    /**
     * isJailbreakDetectionSupported(): a native detector is there and runs on this platform.
     */
    public static boolean isSupported() {
        JailbreakDetection detector = NativeLookup.create(JailbreakDetection.class);
        return detector != null && detector.isSupported();
    }

    /**
     * isJailbroken().
     */
    public static boolean isCompromised() {
        return NativeLookup.create(JailbreakDetection.class).isJailbroken();
    }
}
