package util;

/** Stand-in for com.codename1.ui.util.Resources (supertype of the resources wrapper; no member is called on it). */
public interface AuthenticatorKeys {
}
