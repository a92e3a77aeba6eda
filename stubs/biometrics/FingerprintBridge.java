/** Stand-in for com.codename1.fingerprint.impl.InternalCallback (FingerprintScanner cn1lib): where the native scanner answers. */
package biometrics;

import java.util.HashMap;
import java.util.Map;

import com.codename1.ui.Display;
import com.codename1.util.AsyncResource;
import com.codename1.util.FailureCallback;
import com.codename1.util.SuccessCallback;

public final class FingerprintBridge {
    /**
     * The message with which the native side reports a cancelled request.
     */
    public static final String CANCELLED = "__CANCELLED__";

    private static final Map<Integer, AsyncResource> requests = new HashMap<>();
    private static int nextRequestId = 1;
    private static SuccessCallback<Object> onSuccess;
    private static FailureCallback<Object> onFail;

    private FingerprintBridge() {
    }

    /**
     * Sets the callbacks of the next scan. The prompt is the native scanner's own, so the reason and
     * the Android dialog flag are not used here.
     */
    public static void setScanCallbacks(String reason, SuccessCallback<Object> success, FailureCallback<Object> fail,
            boolean showDialogOnAndroid) {
        onSuccess = success;
        onFail = fail;
    }

    /**
     * The scan succeeded.
     */
    public static void scanSucceeded() {
        SuccessCallback<Object> callback = onSuccess;
        if (callback != null) {
            Display.getInstance().callSerially(() -> callback.onSucess(null));
        }
    }

    /**
     * The scan failed.
     */
    public static void scanFailed() {
        FailureCallback<Object> callback = onFail;
        if (callback != null) {
            Display.getInstance().callSerially(() -> callback.onError(null, null, 0, null));
        }
    }

    /**
     * The scan failed with an error and a message.
     */
    public static void scanFailedWith(String error, String message) {
        FailureCallback<Object> callback = onFail;
        if (callback != null) {
            Display.getInstance().callSerially(() -> callback.onError(null, new RuntimeException(error), 0, message));
        }
    }

    /**
     * Registers a pending request and gives its id, which the native side answers with.
     */
    public static synchronized int register(AsyncResource<?> request) {
        int id = nextRequestId++;
        requests.put(id, request);
        return id;
    }

    /**
     * The request failed; the CANCELLED message cancels it.
     */
    public static void failRequest(int requestId, String message) {
        AsyncResource request = take(requestId);
        if (request == null) {
            return;
        }
        if (CANCELLED.equals(message)) {
            request.cancel(false);
        } else {
            request.error(new RuntimeException(message));
        }
    }

    /**
     * The request completed with true or false.
     */
    public static void completeRequest(int requestId, boolean success) {
        AsyncResource request = take(requestId);
        if (request != null) {
            request.complete(success);
        }
    }

    /**
     * The request completed with a value.
     */
    public static void resolveRequest(int requestId, String value) {
        AsyncResource request = take(requestId);
        if (request != null) {
            request.complete(value);
        }
    }

    private static synchronized AsyncResource take(int requestId) {
        return requests.remove(requestId);
    }
}
