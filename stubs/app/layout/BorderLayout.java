package app.layout;

/** Stand-in for com.codename1.ui.layouts.BorderLayout. */
public class BorderLayout extends com.codename1.ui.layouts.BorderLayout {
    public BorderLayout() {
        super();
    }
}
