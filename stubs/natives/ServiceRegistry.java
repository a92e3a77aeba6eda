/** Stand-in for com.codename1.system.NativeLookup. */
package natives;

import com.codename1.system.NativeInterface;
import com.codename1.system.NativeLookup;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static <T extends NativeInterface> T create(Class<T> nativeInterface) {
        return NativeLookup.create(nativeInterface);
    }
}
