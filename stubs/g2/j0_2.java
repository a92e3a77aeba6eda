package g2;

import com.codename1.ui.Component;
import com.codename1.ui.Image;
import com.codename1.ui.Label;

/** Stand-in for com.codename1.ui.Label. */
public class j0_2 extends Label implements ui.Icon {
    public j0_2() {
        super();
    }

    public j0_2(String text) {
        super(text);
    }

    public j0_2(String text, String uiid) {
        super(text, uiid);
    }

    public j0_2(Image icon) {
        super(icon);
    }

    /** The Label alias for a Label the framework hands back (a hint label ...): the Label itself when it is
     * one, else a view whose alias members act on it. */
    public static j0_2 of(Label label) {
        return label == null || label instanceof j0_2 ? (j0_2) label : new View(label);
    }

    private Label label() {
        return (Label) component();
    }

    /** getText() */
    public String a() {
        return label().getText();
    }

    /** setIcon(Image) */
    public void h(Image icon) {
        label().setIcon(icon);
    }

    /** setText(String) */
    public void v(String text) {
        label().setText(text);
    }

    /** A Label alias standing for a Label the framework created: its alias members act on that Label. */
    private static final class View extends j0_2 {
        private final Label target;

        View(Label target) {
            this.target = target;
        }

        @Override
        public Component component() {
            return target;
        }
    }
}
