/** Stand-in for com.codename1.system.NativeLookup. */
package services;

import com.codename1.system.NativeInterface;
import com.codename1.system.NativeLookup;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static <T extends NativeInterface> T get(Class<T> nativeInterface) {
        return NativeLookup.create(nativeInterface);
    }
}
