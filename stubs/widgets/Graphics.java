package widgets;

import com.codename1.ui.Font;

/** Stand-in for com.codename1.ui.Graphics (holds the real Graphics, which is final). */
public class Graphics {
    private final com.codename1.ui.Graphics graphics;

    public Graphics(com.codename1.ui.Graphics graphics) {
        this.graphics = graphics;
    }

    /** The real Graphics to hand to CN1. */
    public com.codename1.ui.Graphics real() {
        return graphics;
    }

    /** setFont(Font) */
    public void setColor(Font font) {
        graphics.setFont(font);
    }

    /** fillRect(int, int, int, int, byte) */
    public void fillRect(int x, int y, int width, int height, int alpha) {
        graphics.fillRect(x, y, width, height, (byte) alpha);
    }

    public void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }
}
