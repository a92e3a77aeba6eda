package style;

import com.codename1.ui.plaf.Border;

/** Stand-in for com.codename1.ui.plaf.Border (its static factories). */
public class Alignment {
    /** createEmpty() */
    public static Border center() {
        return Border.createEmpty();
    }

    /** createEmpty() */
    public static Border standard() {
        return Border.createEmpty();
    }

    /** createEmpty() */
    public static Border createEmpty() {
        return Border.createEmpty();
    }

    /** getEmpty() */
    public static Border centered() {
        return Border.getEmpty();
    }

    /** getEmpty() */
    public static Border createDefault() {
        return Border.getEmpty();
    }
}
