package app.ui.common;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style (holds the real Style the framework hands out). */
public class Contact extends app.resources.Contact {
    protected Contact(Style style) {
        super(style);
    }

    /** The Style alias for the given real Style. */
    public static Contact of(Style style) {
        return new Contact(style);
    }
}
