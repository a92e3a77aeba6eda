/** Stand-in for com.codename1.system.NativeLookup. */
package registry;

import com.codename1.system.NativeLookup;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static void register(Class nativeInterface, Class implementation) {
        NativeLookup.register(nativeInterface, implementation);
    }
}
