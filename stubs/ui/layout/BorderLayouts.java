package ui.layout;

import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.layouts.BoxLayout;

/** Stand-in for com.codename1.ui.layouts.BoxLayout. */
public class BorderLayouts extends BoxLayout {
    public BorderLayouts(int axis) {
        super(axis);
    }

    /** BoxLayout.y() */
    public static BoxLayout create() {
        return BoxLayout.y();
    }

    /** BoxLayout.encloseY(Component...) */
    public static Container wrap(Component... cmps) {
        return BoxLayout.encloseY(cmps);
    }
}
