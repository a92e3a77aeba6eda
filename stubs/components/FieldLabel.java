package components;

import com.codename1.ui.TextArea;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends k1.j_2 {
    public FieldLabel() {
        super();
    }

    public FieldLabel(String text) {
        super(text);
    }

    public FieldLabel(String text, String uiid) {
        super(text, uiid);
    }

    /** setUIID(String) */
    public void setStyle(String uiid) {
        setUIID(uiid);
    }

    /** setTextUIID(String) */
    @Override
    public void setTooltip(String uiid) {
        setTextUIID(uiid);
    }

    /** setName(String) (the twin names it H5) */
    public void setStyleName(String name) {
        setName(name);
    }

    /** getTextAllStyles(), as the Style alias. */
    public ui.StyleRef getConstraints() {
        return ui.StyleRef.of(getTextAllStyles());
    }

    /** getTextComponent() */
    public Field getField() {
        return new Field(getTextComponent());
    }

    /** Stand-in for the com.codename1.ui.TextArea inside a SpanLabel: holds the real one. */
    public static class Field {
        private final TextArea area;

        Field(TextArea area) {
            this.area = area;
        }

        /** getAllStyles(), as the Style alias. */
        public FieldStyle getConstraints() {
            return new FieldStyle(area.getAllStyles());
        }
    }

    /** Stand-in for com.codename1.ui.plaf.Style: writes through to the text area's real Style. */
    public static class FieldStyle extends n2.g_2 {
        FieldStyle(Style target) {
            super(target, true);
        }

        /** setMarginLeft(int) */
        public void setIndent(int margin) {
            target.setMarginLeft(margin);
        }
    }
}
