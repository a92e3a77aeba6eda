package layouts;

import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.ui.layouts.FlowLayout. */
public class LayoutWrapper extends com.codename1.ui.layouts.FlowLayout {
    /** encloseIn(Component...) */
    public static Container wrap(Component cmp) {
        return encloseIn(cmp);
    }
}
