package g2;

import com.codename1.ui.Dialog;

/** Stand-in for com.codename1.ui.Dialog (its static show methods). */
public class Dialogs extends Dialog {
    /** show(String, String, String, String) */
    public static boolean confirm(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** show(String, String, String, String) */
    public static boolean showMessage(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** ui.Dialogs.showMessage(String, String) */
    public static void showError(String title, String text) {
        ui.Dialogs.showMessage(title, text);
    }
}
