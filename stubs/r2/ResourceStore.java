package r2;

/** Stand-in for com.codename1.ui.util.Resources (implemented by the one Resources wrapper, resources.AuthenticatorKeys). */
public interface ResourceStore {
    /** Resources.getImage(String). */
    g2.e0_2 getImage(String name);
}
