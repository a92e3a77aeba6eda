package ui;

import com.codename1.ui.Image;
import com.codename1.ui.Label;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.Label (a framework-made label: a text field's hint label). */
public class LabelRef {
    private final Label label;

    protected LabelRef(Label label) {
        this.label = label;
    }

    /** The alias for the given real Label. */
    public static LabelRef of(Label label) {
        return new LabelRef(label);
    }

    /** Component.getUnselectedStyle() */
    public Style getComponent() {
        return label.getUnselectedStyle();
    }

    /** Component.getUnselectedStyle() */
    public Style getId() {
        return label.getUnselectedStyle();
    }

    /** Component.getUnselectedStyle() */
    public Style getContactKey() {
        return label.getUnselectedStyle();
    }

    /** Label.setIcon(Image) */
    public void addComponent(Image icon) {
        label.setIcon(icon);
    }

    /** Component.setUIID(String) */
    public void setUiid(String uiid) {
        label.setUIID(uiid);
    }
}
