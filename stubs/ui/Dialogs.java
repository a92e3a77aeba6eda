package ui;

import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.Dialog;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Dialog. */
public class Dialogs extends Dialog implements g2.ContainerNames<Dialogs>, Icon {
    public Dialogs() {
        super();
    }

    public Dialogs(Layout layout) {
        super(layout);
    }

    public Dialogs(String title) {
        super(title);
    }

    public Dialogs(String title, Layout layout) {
        super(title, layout);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean confirm(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean showAlert(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean showConfirm(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean showDialog(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean showMessage(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** Dialog.show(String, String, Command...) with an OK command */
    public static Command showMessage(String title, String text) {
        // Shows one OK command and returns it, since there is no other choice.
        return show(title, text, new Command("OK"));
    }

    /** showMessage(String, String) */
    public static Command showError(String title, String text) {
        // Same dialog as showMessage; nothing marks it as an error.
        return showMessage(title, text);
    }

    /** Dialog.show(String, Component, Command...) */
    public static Command showDialog(String title, Component body, Command... cmds) {
        return show(title, body, cmds);
    }

    /** Dialog.show(String, Component, Command...) */
    public static Command showContent(String title, Component body, Command... cmds) {
        return show(title, body, cmds);
    }

    /** Dialog.show(String, Component, Command...) */
    public static Command showPanel(String title, Component body, Command... cmds) {
        return show(title, body, cmds);
    }

    /** Form.add(Object, Component) */
    public Dialogs addAt(Object constraint, Component cmp) {
        add(constraint, cmp);
        return this;
    }

    /** Dialog.dispose() */
    public void close() {
        dispose();
    }

    /** Dialog.dispose() */
    public void refresh() {
        // Disposes the dialog exactly like close(); nothing is redrawn.
        dispose();
    }
}
