package widgets;

import com.codename1.ui.TextArea;

import app.resources.Contact;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends com.codename1.components.SpanLabel implements g2.ContainerNames<FieldLabel>, ui.Icon {
    public FieldLabel(String text) {
        super(text);
    }

    public FieldLabel(String text, String textUiid) {
        super(text, textUiid);
    }

    /** setUIID(String): the code names the label's style with it. */
    @Override
    public void setName(String uiid) {
        setUIID(uiid);
    }

    /** getTextComponent() */
    public Text getLabel() {
        return new Text(getTextComponent());
    }

    /** setTextUIID(String) */
    public void setStyleName(String uiid) {
        setTextUIID(uiid);
    }

    /** setTextUIID(String) */
    public void setFontName(String uiid) {
        setTextUIID(uiid);
    }

    /** Stand-in for the com.codename1.ui.TextArea inside a SpanLabel: holds the real one. */
    public static class Text {
        private final TextArea area;

        Text(TextArea area) {
            this.area = area;
        }

        /** getStyle(), as the Style alias. */
        public Contact getStyle() {
            return Contact.of(area.getStyle());
        }

        /** getAllStyles(), as the Style alias. */
        public Contact getConstraints() {
            return Contact.of(area.getAllStyles());
        }
    }
}
