/** Host stand-in for com.codename1.ext.jailbreak.JailbreakDetectNativeImpl: this machine is no rooted phone. */
package jailbreak;

public class JailbreakDetectionImpl implements JailbreakDetection {
    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * A root or jailbreak is a phone's state; the host has none.
     */
    @Override
    public boolean isJailbroken() {
        return false;
    }
}
