package common;

import app.core.RemitTerms;
import app.core.WalletPanel;

/** Stand-in for app.core.RemitTerms (the project's helpers, under other names). */
public class UiHelper {
    /** RemitTerms.substringSafe(String, int, int) */
    public static String shorten(String body, int start, int length) {
        return RemitTerms.substringSafe(body, start, length);
    }

    /** RemitTerms.roundTo(double, int) */
    public static double round(double value, int precision) {
        return RemitTerms.roundTo(value, precision);
    }

    /** RemitTerms.createInfoField(String, String) */
    public static WalletPanel infoRow(String label, String value) {
        return RemitTerms.createInfoField(label, value);
    }

    /** RemitTerms.finishSession() */
    public static boolean hasError() {
        return RemitTerms.finishSession();
    }
}
