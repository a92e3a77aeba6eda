package core;

import app.api.Product;
import app.core.RemitTerms;
import app.core.WalletPanel;
import com.codename1.l10n.L10NManager;

import java.util.Date;

/** Stand-in for app.core.RemitTerms (the project's helpers, under other names) plus two small helpers of its own. */
public class UiUtils {
    /** RemitTerms.finishSession() */
    public static boolean finishSession() {
        return RemitTerms.finishSession();
    }

    /** RemitTerms.isAllowed(Product, int) */
    public static boolean isNodeType(Product product, int code) {
        return RemitTerms.isAllowed(product, code);
    }

    /** RemitTerms.splitCamelCase(String) */
    public static String formatLabel(String key) {
        return RemitTerms.splitCamelCase(key);
    }

    /** RemitTerms.createInfoField(String, String) */
    public static WalletPanel createFieldRow(String label, String value) {
        return RemitTerms.createInfoField(label, value);
    }

    /** RemitTerms.createInfoField(String, String) */
    public static WalletPanel createDetailRow(String label, String value) {
        return RemitTerms.createInfoField(label, value);
    }

    /** RemitTerms.createEnabledOptionField(String, String, String, String) */
    public static WalletPanel createListItem(String label, String labelUiid, String value, String valueUiid) {
        return RemitTerms.createEnabledOptionField(label, labelUiid, value, valueUiid);
    }

    /** RemitTerms.createFullField(String, String, String, String, String, String) */
    public static WalletPanel createAmountListItem(String label, String labelUiid, String value, String valueUiid,
            String note, String noteUiid) {
        return RemitTerms.createFullField(label, labelUiid, value, valueUiid, note, noteUiid);
    }

    /** RemitTerms.createOptionField(String, String, String, String, boolean), enabled */
    public static WalletPanel createAmountRow(String label, String value, String labelUiid, String valueUiid) {
        return RemitTerms.createOptionField(label, labelUiid, value, valueUiid, true);
    }

    /** A missing text reads as empty. */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /** L10NManager.formatDateTimeMedium(Date) */
    public static String formatTimestamp(Date time) {
        return L10NManager.getInstance().formatDateTimeMedium(time);
    }
}
