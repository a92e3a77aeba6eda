package widgets;

import com.codename1.ui.Font;

/** Stand-in for com.codename1.ui.Font. */
public class LayoutConstraints {
    private LayoutConstraints() {
    }

    /** Font.createSystemFont(int, int, int) */
    public static Font colorOf(int face, int style, int size) {
        return Font.createSystemFont(face, style, size);
    }
}
