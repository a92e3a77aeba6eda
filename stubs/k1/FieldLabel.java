package k1;

import com.codename1.ui.TextArea;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends j_2 {
    public FieldLabel(String text) {
        super(text);
    }

    public FieldLabel(String text, String uiid) {
        super(text, uiid);
    }

    /** getTextComponent(). */
    public Text getLabel() {
        return new Text(getTextComponent());
    }

    /** Stand-in for com.codename1.ui.TextArea (the one inside a SpanLabel): holds the real one. */
    public static class Text {
        private final TextArea area;

        Text(TextArea area) {
            this.area = area;
        }

        /** setUIID(String). */
        public void setStyleName(String uiid) {
            area.setUIID(uiid);
        }

        /** getStyle(). */
        public com.codename1.ui.plaf.Style getStyle() {
            return area.getStyle();
        }
    }
}
