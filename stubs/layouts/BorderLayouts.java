package layouts;

import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.ui.layouts.BoxLayout. */
public class BorderLayouts extends com.codename1.ui.layouts.BoxLayout {
    public BorderLayouts(int axis) {
        super(axis);
    }

    /** y() */
    public static com.codename1.ui.layouts.BoxLayout create() {
        return y();
    }

    /** y() */
    public static com.codename1.ui.layouts.BoxLayout vertical() {
        return y();
    }

    /** x() */
    public static com.codename1.ui.layouts.BoxLayout empty() {
        return x();
    }

    /** encloseY(Component...) */
    public static Container enclose(Component... cmps) {
        return encloseY(cmps);
    }

    /** encloseY(Component...) */
    public static Container pair(Component first, Component second) {
        return encloseY(first, second);
    }

    /** encloseY(Component...) */
    public static Container combine(Component first, Component second) {
        return encloseY(first, second);
    }
}
