package g2;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Container. */
public class s_2 extends com.codename1.ui.Container implements ContainerNames<s_2>, ui.Icon {
    public s_2() {
        super();
    }

    public s_2(Layout layout) {
        super(layout);
    }

    /** The Container alias for a Container the framework hands back: the Container itself when it is one,
     * else a view whose alias members act on it. */
    public static s_2 of(Component cmp) {
        return cmp == null || cmp instanceof s_2 ? (s_2) cmp : Panel.of(cmp);
    }

    /** encloseIn(Layout, Component, Object), building the container as this alias. */
    public static s_2 A7(Layout layout, Object cmp, Object constraint) {
        s_2 cnt = new s_2(layout);
        if (constraint instanceof Component) {
            cnt.add((Component) cmp).add((Component) constraint);
        } else if (constraint != null) {
            cnt.addComponent(constraint, (Component) cmp);
        } else {
            cnt.addComponent((Component) cmp);
        }
        return cnt;
    }

    /** encloseIn(Layout, Component...), building the container as this alias. */
    public static s_2 B7(Layout layout, Object... cmps) {
        s_2 cnt = new s_2(layout);
        for (Object cmp : cmps) {
            cnt.addComponent((Component) cmp);
        }
        return cnt;
    }
}
