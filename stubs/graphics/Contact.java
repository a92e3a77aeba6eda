package graphics;

import com.codename1.ui.Font;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style. */
public class Contact extends Style {
    public Contact(Style style) {
        super(style);
    }

    /** setFont(Font) */
    public void setIcon(Font font) {
        setFont(font);
    }

    /** getFont() */
    public Model getModel() {
        return new Model(getFont());
    }

    /** Stand-in for com.codename1.ui.Font (holds the style's font). */
    public static class Model {
        private final Font font;

        Model(Font font) {
            this.font = font;
        }

        /** getHeight() */
        public int getValue() {
            return font.getHeight();
        }
    }
}
