package client;

import com.codename1.ui.util.Resources;

/** Stand-in for com.codename1.ui.util.Resources (the resources the app opens at start). */
public class ServiceHandler extends resources.AuthenticatorKeys {
    private ServiceHandler(Resources resources) {
        super(resources);
    }

    /** The alias of the given real resources. */
    public static ServiceHandler of(Resources resources) {
        return new ServiceHandler(resources);
    }
}
