package r2;

/** Stand-in for com.codename1.ui.util.Resources (implemented by the one Resources wrapper, resources.AuthenticatorKeys). */
public interface AuthenticatorKeys {
}
