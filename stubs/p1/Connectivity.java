package p1;

/** Stand-in for org.littlemonkey.connectivity.Connectivity (Connectivity cn1lib), as network.Connectivity. */
public final class Connectivity {
    private Connectivity() {
    }

    /** isConnected(): the library's one connection state. */
    public static boolean isOnline() {
        return network.Connectivity.isConnected();
    }

    /** isConnected(). */
    public static boolean isConnected() {
        return network.Connectivity.isConnected();
    }
}
