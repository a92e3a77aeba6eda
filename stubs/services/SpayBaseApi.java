/** Stand-in for com.codename1.system.NativeInterface. */
package services;

public interface SpayBaseApi extends com.codename1.system.NativeInterface {
}
