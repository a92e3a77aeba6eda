package l2;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.BoxLayout;

/** Stand-in for com.codename1.ui.layouts.BoxLayout (the static helper builds a g2 container). */
public class b_2 extends BoxLayout {
    public b_2(int axis) {
        super(axis);
    }

    /** encloseYCenter(Component...) */
    public static g2.s_2 n(Object... cmps) {
        g2.s_2 container = new g2.s_2(BoxLayout.yCenter());
        for (Object cmp : cmps) {
            container.add((Component) cmp);
        }
        return container;
    }

    /** x() */
    public static BoxLayout q() {
        return BoxLayout.x();
    }

    /** y() */
    public static BoxLayout r() {
        return BoxLayout.y();
    }
}
