package layouts;

import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.ui.layouts.FlowLayout. */
public class ScrollPaneFactory extends com.codename1.ui.layouts.FlowLayout {
    public ScrollPaneFactory(int orientation) {
        super(orientation);
    }

    /** encloseIn(Component...); the code passes a ui.Icon (every component alias is one). */
    public static Container enclose(Object cmp) {
        return encloseIn((Component) cmp);
    }
}
