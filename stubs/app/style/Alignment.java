package app.style;

import com.codename1.ui.Component;

/** Stand-in for the alignment constants of com.codename1.ui.Component. */
public class Alignment {
    private Alignment() {
    }

    /** Component.LEFT */
    public static int standard() {
        return Component.LEFT;
    }
}
