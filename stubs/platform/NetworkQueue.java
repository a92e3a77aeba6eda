/** Stand-in for com.codename1.io.NetworkManager (a final class, so held). */
package platform;

import com.codename1.io.ConnectionRequest;
import com.codename1.io.NetworkManager;

public final class NetworkQueue {
    private static NetworkQueue instance;

    private final NetworkManager real;

    private NetworkQueue(NetworkManager real) {
        this.real = real;
    }

    public static NetworkQueue getInstance() {
        if (instance == null) {
            instance = new NetworkQueue(NetworkManager.getInstance());
        }
        return instance;
    }

    public void addToQueueAndWait(ConnectionRequest request) {
        real.addToQueueAndWait(request);
    }

    public void addToQueue(ConnectionRequest request) {
        real.addToQueue(request);
    }
}
