package widgets;

import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Dialog. */
public class Dialogs extends com.codename1.ui.Dialog implements g2.ContainerNames<Dialogs>, ui.Icon {
    public Dialogs(Layout layout) {
        super(layout);
    }

    /** add(Object, Component) */
    public Dialogs addAt(String constraint, Component cmp) {
        add(constraint, cmp);
        return this;
    }

    /** Dialog.show(String, Component, Command...) */
    public static Command showMessage(String title, Component body, Command... commands) {
        return show(title, body, commands);
    }

    /** Dialog.show(String, String, String, String) */
    public static boolean confirm(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }
}
