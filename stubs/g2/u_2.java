package g2;

import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.animations.Transition;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Dialog. */
public class u_2 extends ui.Dialogs {
    public u_2() {
        super();
    }

    public u_2(Layout layout) {
        super(layout);
    }

    public u_2(String title, Layout layout) {
        super(title, layout);
    }

    /** show(String, String, String, String) */
    public static boolean Bc(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }

    /** show(String, Component, Command...), one of the given commands. */
    public static n_2 sc(String title, Component body, n_2... cmds) {
        return (n_2) show(title, body, cmds);
    }

    /** showMessage(String, String) */
    public static Command yc(String title, String text) {
        return showMessage(title, text);
    }

    /** show() */
    public void Cb() {
        show();
    }

    /** showPacked(String, boolean) */
    public Command Ec(String position, boolean modal) {
        return showPacked(position, modal);
    }

    /** setDialogUIID(String) */
    public void kc(String uiid) {
        setDialogUIID(uiid);
    }

    /** setDisposeWhenPointerOutOfBounds(boolean) */
    public void lc(boolean dispose) {
        setDisposeWhenPointerOutOfBounds(dispose);
    }

    /** dispose() */
    public void u9() {
        dispose();
    }

    /** setTitle(String) */
    public void vb(String title) {
        setTitle(title);
    }

    /** setTransitionInAnimator(Transition) */
    public void yb(Transition transition) {
        setTransitionInAnimator(transition);
    }

    /** setTransitionOutAnimator(Transition) */
    public void zb(Transition transition) {
        setTransitionOutAnimator(transition);
    }
}
