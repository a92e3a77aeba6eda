package app.ui.common;

import com.codename1.ui.Component;

/** Stand-in for the alignment constants of com.codename1.ui.Component. */
public class Alignment {
    private Alignment() {
    }

    /** Component.LEFT */
    public static int fill() {
        return Component.LEFT;
    }

    /** Component.CENTER */
    public static int center() {
        return Component.CENTER;
    }
}
