package g2;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends s_2 {
    public Panel() {
        super();
    }

    public Panel(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }
}
