package formatting;

import com.codename1.l10n.L10NManager;

/** Stand-in for com.codename1.l10n.L10NManager (reached through its own getInstance(), so this holds the real manager). */
public class NumberFormatter {
    private final L10NManager manager;

    private NumberFormatter(L10NManager manager) {
        this.manager = manager;
    }

    /** L10NManager.getInstance() */
    public static NumberFormatter getInstance() {
        return new NumberFormatter(L10NManager.getInstance());
    }

    /** format(double, int) */
    public String format(double number, int decimalPlaces) {
        return manager.format(number, decimalPlaces);
    }
}
