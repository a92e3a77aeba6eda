package ui;

import com.codename1.ui.PeerComponent;

/** Stand-in for com.codename1.ui.PeerComponent: shows the peer the framework makes for a native view. */
public class NativeView extends g2.p0_2 {
    protected NativeView(PeerComponent peer) {
        super(peer);
    }

    /** PeerComponent.create(Object): the framework's peer for the view (none when it makes none). */
    public static NativeView wrap(Object nativeView) {
        PeerComponent peer = PeerComponent.create(nativeView);
        return peer == null ? null : new NativeView(peer);
    }
}
