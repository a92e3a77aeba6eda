package app.ui;

import com.codename1.ui.Image;

/** Stand-in for com.codename1.ui.Button. */
public class Button extends com.codename1.ui.Button implements ui.Icon {
    public Button(String text) {
        super(text);
    }

    public Button(String text, String uiid) {
        super(text, uiid);
    }

    public Button(char materialIcon) {
        super(materialIcon);
    }

    public Button(Image icon) {
        super(icon);
    }

    /** setUIID(String) */
    public void setUiid(String uiid) {
        setUIID(uiid);
    }

    /** setUIID(String) */
    public void setId(String uiid) {
        setUIID(uiid);
    }

    /** setUIID(String) */
    public void setStyle(String uiid) {
        setUIID(uiid);
    }

    /** getStyle(), as the Style alias. */
    public app.resources.Contact getLayoutData() {
        return app.resources.Contact.of(getStyle());
    }
}
