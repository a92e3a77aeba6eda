package ui;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends app.ui.Panel {
    public Panel() {
        super();
    }

    public Panel(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }
}
