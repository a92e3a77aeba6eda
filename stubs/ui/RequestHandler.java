package ui;

import com.codename1.ui.Component;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Form. */
public class RequestHandler extends g2.b0_2 {
    public RequestHandler() {
        super();
    }

    public RequestHandler(Layout layout) {
        super(layout);
    }

    public RequestHandler(String title) {
        super(title);
    }

    public RequestHandler(String title, Layout layout) {
        super(title, layout);
    }

    /** Form.pointerPressed(int, int), under the name subclasses override. */
    public void onTick(int x, int y) {
        super.pointerPressed(x, y);
    }

    /** The framework's call reaches onTick. */
    @Override
    public void pointerPressed(int x, int y) {
        // Every press the framework delivers here goes through onTick, a hook Form does not have;
        // a subclass that overrides onTick without calling super.onTick keeps the press from the
        // inherited pointerPressed handling.
        onTick(x, y);
    }

    /** Form.add(Object, Component) */
    public RequestHandler addToRegion(Object constraint, Component cmp) {
        add(constraint, cmp);
        return this;
    }

    /** Form.add(Object, Component) */
    public RequestHandler addRegion(Object constraint, Component cmp) {
        add(constraint, cmp);
        return this;
    }

    /** Form.show() */
    public void display() {
        show();
    }

    /** Form.showBack() */
    public void dismiss() {
        showBack();
    }

    /** Container.revalidate() */
    public void pack() {
        revalidate();
    }

    /** Form.setScrollable(boolean) */
    public void setDismissible(boolean scrollable) {
        setScrollable(scrollable);
    }

    /** Form.setScrollable(boolean) */
    public void setResizable(boolean scrollable) {
        setScrollable(scrollable);
    }

    /** Component.getAllStyles() */
    @Override
    public StyleRef getConstraints() {
        return StyleRef.of(getAllStyles());
    }

    /** Component.setUIID(String) */
    public void setText(String uiid) {
        setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setUiid(String uiid) {
        setUIID(uiid);
    }

    /** Form.getToolbar() */
    public ToolbarRef getToolbarArea() {
        return ToolbarRef.of(getToolbar());
    }

    /** Form.getTitleArea() */
    public ComponentRef getStatusBar() {
        return ComponentRef.of(getTitleArea());
    }

    /** Form.getTitleArea() */
    public ComponentRef getHeader() {
        return ComponentRef.of(getTitleArea());
    }
}
