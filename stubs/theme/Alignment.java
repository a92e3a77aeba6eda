package theme;

import com.codename1.ui.plaf.Border;

/** Stand-in for com.codename1.ui.plaf.Border (its static factories). */
public class Alignment {
    /** createEmpty() */
    public static Border center() {
        return Border.createEmpty();
    }

    /** getEmpty() */
    public static Border start() {
        return Border.getEmpty();
    }
}
