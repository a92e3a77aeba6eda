package g2;

import com.codename1.ui.Graphics;

/** Stand-in for com.codename1.ui.Graphics (final): wraps the Graphics CN1 paints with. */
public class c0_2 {
    private final Graphics g;

    public c0_2(Graphics g) {
        this.g = g;
    }

    /** The real Graphics. */
    public Graphics real() {
        return g;
    }

    /** fillShape(Shape) */
    public void C(j2.c_2 path) {
        g.fillShape(path.real());
    }

    /** setColor(int) */
    public void f0(int rgb) {
        g.setColor(rgb);
    }

    /** drawLine(int, int, int, int) */
    public void l(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    /** setAlpha(int) */
    public void Z(int alpha) {
        g.setAlpha(alpha);
    }
}
