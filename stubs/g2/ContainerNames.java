package g2;

import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Container's obfuscated members, shared by every container alias (chaining as T). */
@SuppressWarnings("unchecked")
public interface ContainerNames<T> extends o_2 {
    /** The Container these members act on. */
    default Container container() {
        return (Container) component();
    }

    /** add(Component) */
    default T R6(Object cmp) {
        // Takes any Object and casts it, unlike Container.add(Component), whose parameter type
        // admits only a Component. A non-component argument here is accepted and then fails at run
        // time with a ClassCastException. The other members in this file that take an Object for a
        // component do the same.
        container().add((Component) cmp);
        return (T) this;
    }

    /** add(Object, Component) */
    default T T6(Object constraint, Object cmp) {
        container().add(constraint, (Component) cmp);
        return (T) this;
    }

    /** add(Object, String) */
    default T V6(Object constraint, String text) {
        container().add(constraint, text);
        return (T) this;
    }

    /** add(String) */
    default T W6(String text) {
        container().add(text);
        return (T) this;
    }

    /** addAll(Component...) */
    default T X6(Component... cmps) {
        container().addAll(cmps);
        return (T) this;
    }

    /** addComponent(int, Component) */
    default void Y6(int index, Object cmp) {
        container().addComponent(index, (Component) cmp);
    }

    /** addComponent(Component) */
    default void Z6(Object cmp) {
        container().addComponent((Component) cmp);
    }

    /** addComponent(Object, Component) */
    default void w(Object constraint, Object cmp) {
        container().addComponent(constraint, (Component) cmp);
    }

    /** contains(Component) */
    default boolean s7(Object cmp) {
        return container().contains((Component) cmp);
    }

    /** getComponentAt(int), as the Component alias. */
    default o_2 L7(int index) {
        return o_2.of(container().getComponentAt(index));
    }

    /** removeAll() */
    default void r8() {
        container().removeAll();
    }

    /** removeComponent(Component) */
    default void s8(Object cmp) {
        container().removeComponent((Component) cmp);
    }

    /** revalidate() */
    default void B8() {
        container().revalidate();
    }

    /** setLayout(Layout) */
    default void N8(Layout layout) {
        container().setLayout(layout);
    }

    /** setLeadComponent(Component) */
    default void O8(Object cmp) {
        container().setLeadComponent((Component) cmp);
    }

    /** setSafeArea(boolean) */
    default void P8(boolean safeArea) {
        container().setSafeArea(safeArea);
    }

    /** setScrollableY(boolean) */
    default void S8(boolean scrollable) {
        container().setScrollableY(scrollable);
    }
}
