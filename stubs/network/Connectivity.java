/** Stand-in for org.littlemonkey.connectivity.Connectivity (Connectivity cn1lib). */
package network;

import com.codename1.system.NativeLookup;

import connectivity.ConnectivityAccess;

public final class Connectivity {
    private Connectivity() {
    }

    /**
     * True unless the native connectivity check reports no connection (status 0).
     */
    public static boolean isConnected() {
        return NativeLookup.create(ConnectivityAccess.class).getConnectionStatus() != 0;
    }
}
