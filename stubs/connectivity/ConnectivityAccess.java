/** Stand-in for org.littlemonkey.connectivity.NativeConnectivity (Connectivity cn1lib native interface). */
package connectivity;

public interface ConnectivityAccess extends com.codename1.system.NativeInterface {
    /**
     * 0 no connection, 1 mobile, 2 wifi.
     */
    int getConnectionStatus();
}
