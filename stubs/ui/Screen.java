package ui;

import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Form. */
public class Screen extends widgets.RequestHandler {
    public Screen() {
        super();
    }

    public Screen(Layout layout) {
        super(layout);
    }

    public Screen(String title) {
        super(title);
    }

    public Screen(String title, Layout layout) {
        super(title, layout);
    }

    /** Component.setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }
}
