package app.ui;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends g2.Panel {
    public Panel() {
        super();
    }

    public Panel(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }
}
