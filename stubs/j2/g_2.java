package j2;

import com.codename1.ui.geom.Point;

/** Stand-in for com.codename1.ui.geom.Point. */
public class g_2 extends Point {
    public g_2(int x, int y) {
        super(x, y);
    }

    /** getX() */
    public int a() {
        return getX();
    }

    /** getY() */
    public int b() {
        return getY();
    }

    /** setX(int) */
    public void c(int x) {
        setX(x);
    }

    /** setY(int) */
    public void d(int y) {
        setY(y);
    }
}
