package widgets;

import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Image;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends ui.Panel {
    public Panel() {
        super();
    }

    public Panel(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }

    /** add(Image) */
    public Container addImage(Image image) {
        return add(image);
    }

    /** add(Object, Component) */
    public ui.Panel addWithConstraint(Object constraint, Component cmp) {
        add(constraint, cmp);
        return this;
    }

    /** setUIID(String) */
    public void setCssClass(String uiid) {
        setUIID(uiid);
    }
}
