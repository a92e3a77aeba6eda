package app.layouts;

import com.codename1.ui.layouts.BoxLayout;

/** Stand-in for com.codename1.ui.layouts.BoxLayout. */
public class BorderLayouts extends BoxLayout {
    public BorderLayouts(int axis) {
        super(axis);
    }

    /** BoxLayout.y() */
    public static BoxLayout vertical() {
        return y();
    }
}
