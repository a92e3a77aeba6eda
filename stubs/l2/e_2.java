package l2;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.LayeredLayout;

/** Stand-in for com.codename1.ui.layouts.LayeredLayout (the static helper builds a g2 container). */
public class e_2 extends LayeredLayout {
    public e_2() {
        super();
    }

    /** encloseIn(Component...) */
    public static g2.s_2 u(Object... cmps) {
        g2.s_2 container = new g2.s_2(new LayeredLayout());
        for (Object cmp : cmps) {
            container.add((Component) cmp);
        }
        return container;
    }
}
