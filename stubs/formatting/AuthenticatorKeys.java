package formatting;

import com.codename1.l10n.L10NManager;

/** Stand-in for com.codename1.l10n.L10NManager (reached through its own getInstance(), so this holds the real manager). */
public class AuthenticatorKeys {
    private final L10NManager manager;

    private AuthenticatorKeys(L10NManager manager) {
        this.manager = manager;
    }

    /** L10NManager.getInstance() */
    public static AuthenticatorKeys getInstance() {
        return new AuthenticatorKeys(L10NManager.getInstance());
    }

    /** format(double, int) */
    public String format(double number, int decimalPlaces) {
        return manager.format(number, decimalPlaces);
    }
}
