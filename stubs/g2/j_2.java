package g2;

import com.codename1.ui.CN;
import java.util.Timer;

/** Stand-in for com.codename1.ui.CN (its static members). */
public class j_2 {
    /** callSerially(Runnable) */
    public static void j(Runnable r) {
        CN.callSerially(r);
    }

    /** setTimeout(int, Runnable) */
    public static Timer r(int delay, Runnable r) {
        return CN.setTimeout(delay, r);
    }
}
