package style;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style. */
public class Font extends Style {
    public Font(Style style) {
        super(style);
    }
}
