package components;

import com.codename1.ui.Font;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style. */
public class Contact extends Style {
    public Contact(Style style) {
        super(style);
    }

    /** setFont(Font) */
    public void setImage(Font font) {
        setFont(font);
    }

    /** getFont() */
    public Body getBody() {
        return new Body(getFont());
    }

    /** Stand-in for com.codename1.ui.Font (holds the style's font). */
    public static class Body {
        private final Font font;

        Body(Font font) {
            this.font = font;
        }

        /** getHeight() */
        public int getIcon() {
            return font.getHeight();
        }
    }
}
