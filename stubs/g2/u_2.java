package g2;

/** Stand-in for com.codename1.ui.Dialog. */
public class u_2 extends ui.Dialogs {
    public u_2() {
        super();
    }

    public u_2(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }

    public u_2(String title) {
        super(title);
    }

    public u_2(String title, com.codename1.ui.layouts.Layout layout) {
        super(title, layout);
    }
}
