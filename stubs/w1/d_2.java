package w1;

import com.codename1.l10n.L10NManager;

/** Stand-in for com.codename1.l10n.L10NManager: holds the platform's instance. */
public class d_2 {
    private final L10NManager manager;

    private d_2(L10NManager manager) {
        this.manager = manager;
    }

    /** L10NManager.getInstance(). */
    public static d_2 f() {
        return new d_2(L10NManager.getInstance());
    }

    /** format(double, int). */
    public String b(double number, int decimals) {
        return manager.format(number, decimals);
    }
}
