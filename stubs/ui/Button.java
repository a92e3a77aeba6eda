package ui;

import com.codename1.ui.Image;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.Button. */
public class Button extends g2.Button {
    public Button() {
        super();
    }

    public Button(String text) {
        super(text);
    }

    public Button(String text, String uiid) {
        super(text, uiid);
    }

    public Button(Image icon) {
        super(icon);
    }

    public Button(char icon) {
        super("");
        setMaterialIcon(icon);
    }

    public Button(String text, Image icon) {
        super(text);
        setIcon(icon);
    }

    /** Button.addActionListener(ActionListener) */
    public void setOnAction(ActionListener<ActionEvent> listener) {
        addActionListener(listener);
    }

    /** Component.getUnselectedStyle() */
    public Style getIconSize() {
        // Returns the unselected style, not a size value.
        return getUnselectedStyle();
    }

    /** Label.setShowEvenIfBlank(boolean) */
    public void setFlat(boolean show) {
        // Only sets whether the button shows when its text is blank.
        setShowEvenIfBlank(show);
    }

    /** Component.getAllStyles() */
    @Override
    public StyleRef getConstraints() {
        return StyleRef.of(getAllStyles());
    }

    /** Component.setUIID(String) */
    public void setStyle(String uiid) {
        setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setStyleId(String uiid) {
        setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setUiid(String uiid) {
        setUIID(uiid);
    }
}
