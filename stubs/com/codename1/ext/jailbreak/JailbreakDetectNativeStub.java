/** Stand-in for com.codename1.ext.jailbreak.JailbreakDetectNativeStub (generated native stub; here the host check). */
package com.codename1.ext.jailbreak;

public class JailbreakDetectNativeStub extends jailbreak.JailbreakDetectionImpl {
}
