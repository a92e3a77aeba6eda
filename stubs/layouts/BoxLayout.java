package layouts;

import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.ui.layouts.BoxLayout. */
public class BoxLayout extends com.codename1.ui.layouts.BoxLayout {
    public BoxLayout(int axis) {
        super(axis);
    }

    /** encloseY(Component...) */
    public static Container stack(Component first, Component second) {
        return encloseY(first, second);
    }
}
