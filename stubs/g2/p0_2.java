package g2;

import com.codename1.ui.Container;
import com.codename1.ui.PeerComponent;
import com.codename1.ui.layouts.BorderLayout;

/** Stand-in for com.codename1.ui.PeerComponent: a container showing the peer the framework made for a native view. */
public class p0_2 extends Container implements ui.Icon {
    protected p0_2(PeerComponent peer) {
        super(new BorderLayout());
        add(BorderLayout.CENTER, peer);
    }
}
