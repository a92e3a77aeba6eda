package l2;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.FlowLayout;

/** Stand-in for com.codename1.ui.layouts.FlowLayout (the static helpers build g2 containers). */
public class c_2 extends FlowLayout {
    public c_2(int orientation) {
        super(orientation);
    }

    /** encloseCenter(Component...) */
    public static g2.s_2 m(Object... cmps) {
        return enclose(new FlowLayout(Component.CENTER), cmps);
    }

    /** encloseRight(Component...) */
    public static g2.s_2 o(Object... cmps) {
        return enclose(new FlowLayout(Component.RIGHT), cmps);
    }

    /** setFillRows(boolean) */
    public void s(boolean fillRows) {
        setFillRows(fillRows);
    }

    /** setValign(int) */
    public void t(int valign) {
        setValign(valign);
    }

    /** What Container.encloseIn(Layout, Component...) does, into a g2 container. */
    private static g2.s_2 enclose(FlowLayout layout, Object... cmps) {
        g2.s_2 container = new g2.s_2(layout);
        for (Object cmp : cmps) {
            container.add((Component) cmp);
        }
        return container;
    }
}
