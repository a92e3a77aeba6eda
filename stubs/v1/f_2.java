package v1;

import com.codename1.io.ConnectionRequest;

/** Stand-in for com.codename1.io.ConnectionRequest (its static defaults). */
public final class f_2 {
    private f_2() {
    }

    /** ConnectionRequest.setHandleErrorCodesInGlobalErrorHandler(boolean). */
    public static void v0(boolean handle) {
        ConnectionRequest.setHandleErrorCodesInGlobalErrorHandler(handle);
    }
}
