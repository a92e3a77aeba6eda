package n2;

import com.codename1.ui.plaf.Border;

/** Stand-in for com.codename1.ui.plaf.Border (its static factories under their obfuscated names). */
public class a_2 {
    /** createEmpty() */
    public static Border f() {
        return Border.createEmpty();
    }

    /** getEmpty() */
    public static Border q() {
        return Border.getEmpty();
    }

    /** createLineBorder(int) */
    public static Border E(int thickness) {
        return Border.createLineBorder(thickness);
    }

    /** createRoundBorder(int, int) */
    public static Border K(int arcWidth, int arcHeight) {
        return Border.createRoundBorder(arcWidth, arcHeight);
    }

    /** createUnderlineBorder(int) */
    public static Border P(int thickness) {
        return Border.createUnderlineBorder(thickness);
    }
}
