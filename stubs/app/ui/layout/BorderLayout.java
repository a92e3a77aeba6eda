package app.ui.layout;

import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.ui.layouts.BorderLayout. */
public class BorderLayout extends com.codename1.ui.layouts.BorderLayout {
    public BorderLayout() {
        super();
    }

    public BorderLayout(int centerBehavior) {
        super(centerBehavior);
    }

    /** BorderLayout.center(Component) */
    public static Container wrap(Component center) {
        return center(center);
    }
}
