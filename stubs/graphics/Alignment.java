package graphics;

import com.codename1.ui.plaf.Border;

/** Stand-in for com.codename1.ui.plaf.Border (its static factories). */
public class Alignment {
    /** getEmpty() */
    public static Border center() {
        return Border.getEmpty();
    }
}
