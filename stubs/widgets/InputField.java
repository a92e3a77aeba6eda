package widgets;

import com.codename1.ui.TextArea;

/** Stand-in for com.codename1.components.SpanLabel. */
public class InputField extends com.codename1.components.SpanLabel implements g2.ContainerNames<InputField>, ui.Icon {
    public InputField(String text) {
        super(text);
    }

    public InputField(String text, String textUiid) {
        super(text, textUiid);
    }

    /** setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }

    /** setTextUIID(String) */
    public void setInnerStyle(String uiid) {
        setTextUIID(uiid);
    }

    /** getTextComponent() */
    public TextArea getLabelComponent() {
        return getTextComponent();
    }
}
