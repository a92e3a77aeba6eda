package style;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style. */
public class Contact extends Style {
    public Contact(Style style) {
        super(style);
    }
}
