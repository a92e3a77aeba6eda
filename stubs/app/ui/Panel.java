package app.ui;

import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends g2.Panel {
    public Panel() {
        super();
    }

    public Panel(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }

    /** add(Component); the argument is a component (it may be held as a component alias interface). */
    public Container add(Object cmp) {
        return add((Component) cmp);
    }

    /** add(Object, Component) */
    public Container place(Object constraint, Component cmp) {
        return add(constraint, cmp);
    }

    /** add(Object, Component) */
    public Container addAt(Object constraint, Component cmp) {
        return add(constraint, cmp);
    }

    /** setUIID(String) */
    public void setUiid(String uiid) {
        setUIID(uiid);
    }

    /** setUIID(String) */
    public void setStyle(String uiid) {
        setUIID(uiid);
    }

    /** getStyle() */
    public Style getLayoutData() {
        return getStyle();
    }

    /** revalidate() */
    public void refresh() {
        revalidate();
    }

    /** setScrollableY(boolean) */
    public void setBordered(boolean scrollable) {
        setScrollableY(scrollable);
    }
}
