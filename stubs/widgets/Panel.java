package widgets;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends ui.Panel {
    public Panel() {
        super();
    }

    public Panel(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }
}
