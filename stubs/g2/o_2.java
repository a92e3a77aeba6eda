package g2;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.ui.Component: its obfuscated members, shared by every component alias. */
public interface o_2 {
    /** The Component these members act on: this one, or for a view ({@link Panel#of}, {@link j0_2#of},
     * {@link i1_2#of}) the framework's own component it stands for. */
    default Component component() {
        return (Component) this;
    }

    /** The Component alias for a Component the framework hands back: the Component itself when it is one,
     * else a view whose alias members act on it. */
    static o_2 of(Component cmp) {
        return cmp == null || cmp instanceof o_2 ? (o_2) cmp : Panel.of(cmp);
    }

    /** getAbsoluteX() */
    default int c1() {
        return component().getAbsoluteX();
    }

    /** getAbsoluteY() */
    default int d1() {
        return component().getAbsoluteY();
    }

    /** getAllStyles() */
    default n2.g_2 f1() {
        return n2.g_2.of(component().getAllStyles());
    }

    /** getClientProperty(String) */
    default Object l1(String key) {
        return component().getClientProperty(key);
    }

    /** getSelectedStyle() */
    default n2.g_2 l2() {
        return n2.g_2.of(component().getSelectedStyle());
    }

    /** getStyle() */
    default n2.g_2 n2() {
        return n2.g_2.of(component().getStyle());
    }

    /** getUnselectedStyle() */
    default n2.g_2 t2() {
        return n2.g_2.of(component().getUnselectedStyle());
    }

    /** getHeight() */
    default int u1() {
        return component().getHeight();
    }

    /** getWidth() */
    default int x2() {
        return component().getWidth();
    }

    /** getParent(), as the Container alias. */
    default s_2 T1() {
        return s_2.of(component().getParent());
    }

    /** addPointerDraggedListener(ActionListener) */
    default void X(i2.b_2 listener) {
        component().addPointerDraggedListener(listener);
    }

    /** addPointerPressedListener(ActionListener) */
    default void Y(i2.b_2 listener) {
        component().addPointerPressedListener(listener);
    }

    /** addPointerReleasedListener(ActionListener) */
    default void Z(i2.b_2 listener) {
        component().addPointerReleasedListener(listener);
    }

    /** pointerDragged(int, int) */
    default void G4(int x, int y) {
        component().pointerDragged(x, y);
    }

    /** putClientProperty(String, Object) */
    default void P4(String key, Object value) {
        component().putClientProperty(key, value);
    }

    /** refreshTheme() */
    default void Q4() {
        component().refreshTheme();
    }

    /** repaint() */
    default void Z4() {
        component().repaint();
    }

    /** requestFocus() */
    default void c5() {
        component().requestFocus();
    }

    /** setName(String) */
    default void H5(String name) {
        component().setName(name);
    }

    /** setCellRenderer(boolean) */
    default void n5(boolean cellRenderer) {
        component().setCellRenderer(cellRenderer);
    }

    /** setEnabled(boolean) */
    default void t5(boolean enabled) {
        component().setEnabled(enabled);
    }

    /** setHeight(int) */
    default void y5(int height) {
        component().setHeight(height);
    }

    /** setHidden(boolean) */
    default void z5(boolean hidden) {
        component().setHidden(hidden);
    }

    /** setScrollVisible(boolean) */
    default void Y5(boolean visible) {
        component().setScrollVisible(visible);
    }

    /** setUIID(String) */
    default void m6(String uiid) {
        component().setUIID(uiid);
    }

    /** setVisible(boolean) */
    default void q6(boolean visible) {
        component().setVisible(visible);
    }

    /** setWidth(int) */
    default void r6(int width) {
        component().setWidth(width);
    }
}
