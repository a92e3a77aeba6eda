package ui;

/** Stand-in for com.codename1.ui.Form. */
public class Screen extends widgets.RequestHandler {
    public Screen() {
        super();
    }

    public Screen(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }

    public Screen(String title) {
        super(title);
    }

    public Screen(String title, com.codename1.ui.layouts.Layout layout) {
        super(title, layout);
    }
}
