/*
 * Holds one static listener and passes ready and message events to it. Events are dropped while no
 * listener is set.
 */
package wallet;

public class SpayCallbacks {

    private static Listener listener;

    public static void notifyReady() {
        // A local copy keeps the null check and the call on the same listener.
        Listener current = listener;
        if (current != null) current.onReady();
    }

    public static void notifyMessage(String message) {
        Listener current = listener;
        if (current != null) current.onMessage(message);
    }

    public static void setListener(Listener listener) {
        SpayCallbacks.listener = listener;
    }

    public interface Listener {
        void onMessage(String message);
        void onReady();
    }
}
