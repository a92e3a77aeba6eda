package resources;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style. */
public class ComponentStyle extends Style {
    public ComponentStyle(Style style) {
        super(style);
    }
}
