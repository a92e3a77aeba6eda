package contacts;

import com.codename1.ui.Font;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style. */
public class Contact extends Style {
    public Contact(Style style) {
        super(style);
    }

    /** setFont(Font) */
    public void setFieldIcon(Font font) {
        setFont(font);
    }

    /** getFont() */
    public Config getConfig() {
        return new Config(getFont());
    }

    /** Stand-in for com.codename1.ui.Font (holds the style's font). */
    public static class Config {
        private final Font font;

        Config(Font font) {
            this.font = font;
        }

        /** getHeight() */
        public int getIconName() {
            return font.getHeight();
        }
    }
}
