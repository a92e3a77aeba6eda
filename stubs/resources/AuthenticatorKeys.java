package resources;

import com.codename1.ui.util.Resources;

/** Stand-in for com.codename1.ui.util.Resources (no accessible constructor, so this holds the real resources). */
public class AuthenticatorKeys implements util.Resources, util.AuthenticatorKeys, r2.AuthenticatorKeys, r2.d_2, r2.ResourceStore {
    private final Resources resources;

    protected AuthenticatorKeys(Resources resources) {
        this.resources = resources;
    }

    /** The real resources. */
    public Resources real() {
        return resources;
    }

    /** getImage(String) */
    @Override
    public g2.e0_2 getImage(String name) {
        return g2.e0_2.of(resources.getImage(name));
    }

    /** getImage(String) */
    public g2.e0_2 loadImage(String name) {
        return g2.e0_2.of(resources.getImage(name));
    }

    /** getImage(String) */
    public g2.e0_2 findView(String name) {
        return g2.e0_2.of(resources.getImage(name));
    }

    /** getImage(String) */
    public g2.e0_2 n(String name) {
        return g2.e0_2.of(resources.getImage(name));
    }
}
