package g2;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends s_2 {
    public Panel() {
        super();
    }

    public Panel(Layout layout) {
        super(layout);
    }

    /** The Container alias for a Container the framework hands back (a parent, a content pane ...): the
     * Container itself when it is one, else a view whose alias members act on it. */
    public static Panel of(Component cmp) {
        return cmp == null || cmp instanceof Panel ? (Panel) cmp : new View(cmp);
    }

    /** add(Component) */
    public void addChild(Object cmp) {
        container().add((Component) cmp);
    }

    /** add(Component) */
    public void addPanel(Component cmp) {
        container().add(cmp);
    }

    /** add(Object, Component) */
    public Panel addConstrained(Object constraint, Component cmp) {
        container().add(constraint, cmp);
        return this;
    }

    /** setHidden(boolean): the login panel is hidden before the form shows and revealed by a delayed task,
     * which lays the parent out again (the setHidden-then-animateLayout idiom; a merely invisible panel would
     * keep its place and make that animation moot). */
    @Override
    public void setVisible(boolean hidden) {
        component().setHidden(hidden);
    }

    /** getParent(), whose {@link #setDelay} lays it out again. */
    public Panel getTimer() {
        return of(component().getParent());
    }

    /** animateLayout(int) */
    public void setDelay(int duration) {
        container().animateLayout(duration);
    }

    /** setFocusable(boolean) */
    public void setClickable(boolean clickable) {
        component().setFocusable(clickable);
    }

    /** setUIID(String) */
    public void setStyleName(String uiid) {
        component().setUIID(uiid);
    }

    /** setUIID(String) */
    public void setText(String uiid) {
        component().setUIID(uiid);
    }

    /** A Panel standing for a component the framework created: its alias members act on that component. */
    private static final class View extends Panel {
        private final Component target;

        View(Component target) {
            this.target = target;
        }

        @Override
        public Component component() {
            return target;
        }
    }
}
