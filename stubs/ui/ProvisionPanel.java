package ui;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.BorderLayout;

/** Stand-in for com.codename1.ui.PeerComponent (the wallet library's add-to-wallet view, built by the host). */
public class ProvisionPanel extends com.codename1.ui.Container implements Icon {
    public ProvisionPanel(Component content) {
        super(new BorderLayout());
        add(BorderLayout.CENTER, content);
    }
}
