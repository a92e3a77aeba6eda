package j2;

import com.codename1.ui.Transform;
import com.codename1.ui.geom.GeneralPath;
import com.codename1.ui.geom.Rectangle;

/** Stand-in for com.codename1.ui.geom.GeneralPath (final in CN1, so this holds the real path). */
public class c_2 {
    private final GeneralPath path = new GeneralPath();

    /** arc(double, double, double, double, double, double) */
    public void m(double x, double y, double w, double h, double startAngle, double sweepAngle) {
        path.arc(x, y, w, h, startAngle, sweepAngle);
    }

    /** setRect(Rectangle, Transform) */
    public void X(Rectangle rect, Transform transform) {
        path.setRect(rect, transform);
    }

    /** The real GeneralPath, to hand to CN1. */
    public GeneralPath real() {
        return path;
    }
}
