package ui;

import com.codename1.ui.Font;

/** Stand-in for com.codename1.ui.Font (no accessible constructor): holds the real Font. */
public class LayoutConstraints {
    private final Font font;

    protected LayoutConstraints(Font font) {
        this.font = font;
    }

    /** The alias holding the given real Font. */
    public static LayoutConstraints of(Font font) {
        return new LayoutConstraints(font);
    }

    /** The real Font. */
    public Font real() {
        return font;
    }

    /** Font.createSystemFont(int, int, int) */
    public static LayoutConstraints of(int face, int style, int size) {
        return new LayoutConstraints(Font.createSystemFont(face, style, size));
    }

    /** Font.createSystemFont(int, int, int) */
    public static LayoutConstraints create(int face, int style, int size) {
        return new LayoutConstraints(Font.createSystemFont(face, style, size));
    }

    /** Font.derive(float, int) */
    public LayoutConstraints derive(float size, int weight) {
        return new LayoutConstraints(font.derive(size, weight));
    }

    /** Font.derive(float, int) */
    public LayoutConstraints create(float size, int weight) {
        return new LayoutConstraints(font.derive(size, weight));
    }

    /** Font.derive(float, int) */
    public Font resize(float size, int weight) {
        return font.derive(size, weight);
    }

    /** Font.derive(float, int) */
    public Font createIcon(float size, int weight) {
        return font.derive(size, weight);
    }
}
