/** Stand-in for com.codename1.system.NativeInterface. */
package bridge;

public interface NativeApi extends com.codename1.system.NativeInterface {
}
