/** Stand-in for com.codename1.ext.jailbreak.JailbreakDetect.isJailbreakDetectionSupported() (the app's device check). */
package platform;

import security.DeviceIntegrity;

public final class Device {
    private Device() {
    }

    /**
     * True on a device the app supports (where the device check runs); false on a plain simulator.
     */
    public static boolean isMobile() {
        return DeviceIntegrity.isSupported();
    }
}
