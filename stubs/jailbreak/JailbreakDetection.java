/** Stand-in for com.codename1.ext.jailbreak.JailbreakDetectNative (JailbreakDetect cn1lib native interface). */
package jailbreak;

public interface JailbreakDetection extends com.codename1.system.NativeInterface {
    boolean isJailbroken();
}
