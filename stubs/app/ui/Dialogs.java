package app.ui;

import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.Dialog;

/** Stand-in for com.codename1.ui.Dialog (its statics). */
public class Dialogs {
    private Dialogs() {
    }

    public static boolean show(String title, String text, String okText, String cancelText) {
        return Dialog.show(title, text, okText, cancelText);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean showPrompt(String title, String text, String okText, String cancelText) {
        return Dialog.show(title, text, okText, cancelText);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean showMessage(String title, String text, String okText, String cancelText) {
        return Dialog.show(title, text, okText, cancelText);
    }

    /** ui.Dialogs.showMessage(String, String) */
    public static Command showMessage(String title, String text) {
        return ui.Dialogs.showMessage(title, text);
    }

    /** Dialog.show(String, Component, Command...) */
    public static Command showPanel(String title, Component body, Command... commands) {
        return Dialog.show(title, body, commands);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean confirm(String title, String text, String okText, String cancelText) {
        return Dialog.show(title, text, okText, cancelText);
    }
}
