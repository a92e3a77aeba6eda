package util.format;

import com.codename1.l10n.L10NManager;

/** Stand-in for com.codename1.l10n.L10NManager (reached through its own getInstance(), so this holds the real manager). */
public class Money {
    private final L10NManager manager;

    private Money(L10NManager manager) {
        this.manager = manager;
    }

    /** L10NManager.getInstance() */
    public static Money getInstance() {
        return new Money(L10NManager.getInstance());
    }

    /** format(double, int) */
    public String format(double number, int decimalPlaces) {
        return manager.format(number, decimalPlaces);
    }
}
