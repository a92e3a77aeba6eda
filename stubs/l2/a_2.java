package l2;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.BorderLayout;

/** Stand-in for com.codename1.ui.layouts.BorderLayout (the static helpers build g2 containers). */
public class a_2 extends BorderLayout {
    public a_2() {
        super();
    }

    public a_2(int centerBehavior) {
        super(centerBehavior);
    }

    /** center(Component) */
    public static g2.s_2 m(Object center) {
        return enclose(new BorderLayout(), CENTER, center);
    }

    /** center() */
    public static BorderLayout n() {
        return BorderLayout.center();
    }

    /** centerAbsolute(Component) */
    public static g2.s_2 o(Object center) {
        return enclose(new BorderLayout(CENTER_BEHAVIOR_CENTER_ABSOLUTE), CENTER, center);
    }

    /** centerCenter(Component) */
    public static g2.s_2 q(Object center) {
        return enclose(new BorderLayout(CENTER_BEHAVIOR_CENTER), CENTER, center);
    }

    /** north(Component) */
    public static g2.s_2 B(Object north) {
        return enclose(new BorderLayout(), NORTH, north);
    }

    /** south(Component) */
    public static g2.s_2 F(Object south) {
        return enclose(new BorderLayout(), SOUTH, south);
    }

    /** What Container.encloseIn(Layout, Component, Object) does, into a g2 container. */
    private static g2.s_2 enclose(BorderLayout layout, String constraint, Object cmp) {
        g2.s_2 container = new g2.s_2(layout);
        // An argument that is not a Component throws ClassCastException here, where the real
        // BorderLayout helpers accept only Components.
        container.add(constraint, (Component) cmp);
        return container;
    }
}
