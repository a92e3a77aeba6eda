package n2;

import com.codename1.ui.plaf.RoundBorder;

/** Stand-in for com.codename1.ui.plaf.RoundBorder (final in CN1, so this holds the real border). */
public class e_2 {
    private final RoundBorder border;

    private e_2(RoundBorder border) {
        this.border = border;
    }

    /** create() */
    public static e_2 y0() {
        return new e_2(RoundBorder.create());
    }

    /** color(int) */
    public RoundBorder x0(int color) {
        return border.color(color);
    }
}
