package ui;

import com.codename1.ui.plaf.Border;

/** Stand-in for com.codename1.ui.plaf.Border (its static factory). */
public class Alignment {
    /** Border.createEmpty() */
    public static Border getCenter() {
        return Border.createEmpty();
    }
}
