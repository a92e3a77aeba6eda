/** Stand-in for com.codename1.camerakit.impl.CameraCallbacks (CameraKit cn1lib): where the native camera reports. */
package camerakit;

public final class CameraCallbacks {
    /**
     * Receives what the native camera reports (the Java side of the library listens here).
     */
    public interface Listener {
        void onImage(byte[] jpeg);

        void onVideo(String file);

        void onError(String message, String exceptionMessage);
    }

    private static Listener listener;

    private CameraCallbacks() {
    }

    public static void setListener(Listener listener) {
        CameraCallbacks.listener = listener;
    }

    public static void notifyImage(byte[] jpeg) {
        Listener current = listener;
        if (current != null) {
            current.onImage(jpeg);
        }
    }

    public static void notifyVideo(String file) {
        Listener current = listener;
        if (current != null) {
            current.onVideo(file);
        }
    }

    public static void notifyError(String message, String exceptionMessage) {
        Listener current = listener;
        if (current != null) {
            current.onError(message, exceptionMessage);
        }
    }
}
