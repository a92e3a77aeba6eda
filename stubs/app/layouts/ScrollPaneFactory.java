package app.layouts;

import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.layouts.FlowLayout;

/** Stand-in for com.codename1.ui.layouts.FlowLayout. */
public class ScrollPaneFactory {
    private ScrollPaneFactory() {
    }

    /** FlowLayout.encloseIn(Component...); the argument is a component. */
    public static Container enclose(Object cmp) {
        return FlowLayout.encloseIn((Component) cmp);
    }
}
