package j2;

import com.codename1.ui.geom.Rectangle;

/** Stand-in for com.codename1.ui.geom.Rectangle. */
public class i_2 extends Rectangle {
    public i_2(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
