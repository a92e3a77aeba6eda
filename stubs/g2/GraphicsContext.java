package g2;

import com.codename1.ui.Graphics;

/** Stand-in for com.codename1.ui.Graphics (final): wraps the Graphics CN1 paints with. */
public class GraphicsContext {
    private final Graphics g;

    public GraphicsContext(Graphics g) {
        this.g = g;
    }

    /** The real Graphics. */
    public Graphics real() {
        return g;
    }

    /** drawLine(int, int, int, int) */
    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }
}
