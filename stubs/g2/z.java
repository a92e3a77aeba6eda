package g2;

import com.codename1.ui.Font;

/** Stand-in for com.codename1.ui.Font (no accessible constructor): wraps a Font. */
public class z {
    private final Font font;

    protected z(Font font) {
        this.font = font;
    }

    /** The Font alias for the given Font. */
    public static z of(Font font) {
        return font == null ? null : new z(font);
    }

    /** The real Font. */
    public Font real() {
        return font;
    }

    /** createSystemFont(int, int, int) */
    public static z y(int face, int style, int size) {
        return of(Font.createSystemFont(face, style, size));
    }

    /** createTrueTypeFont(String, float) */
    public static z A(String fontName, float size) {
        return of(Font.createTrueTypeFont(fontName, size));
    }

    /** derive(float, int) */
    public z C(float size, int weight) {
        return of(font.derive(size, weight));
    }

    /** getHeight() */
    public int J() {
        return font.getHeight();
    }
}
