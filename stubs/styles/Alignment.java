package styles;

import com.codename1.ui.plaf.Border;

/** Stand-in for com.codename1.ui.plaf.Border (its static factories). */
public class Alignment {
    /** createEmpty() */
    public static Border fill() {
        return Border.createEmpty();
    }

    /** createEmpty() */
    public static Border leading() {
        return Border.createEmpty();
    }

    /** createEmpty() */
    public static Border none() {
        return Border.createEmpty();
    }

    /** getEmpty() */
    public static Border centered() {
        return Border.getEmpty();
    }

    /** getEmpty() */
    public static Border center() {
        return Border.getEmpty();
    }
}
