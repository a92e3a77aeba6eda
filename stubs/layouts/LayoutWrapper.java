package layouts;

import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.ui.layouts.FlowLayout. */
public class LayoutWrapper extends com.codename1.ui.layouts.FlowLayout {
    /** encloseIn(Component...); the argument may be typed as an alias interface (ui.Icon). */
    public static Container wrap(Object cmp) {
        return encloseIn((Component) cmp);
    }
}
