package layouts;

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

    /** center(Component) */
    public static Container centered(Component cmp) {
        return center(cmp);
    }

    /** center(Component) */
    public static Container wrap(Component cmp) {
        return center(cmp);
    }

    /** center() */
    public static com.codename1.ui.layouts.BorderLayout centered() {
        return center();
    }
}
