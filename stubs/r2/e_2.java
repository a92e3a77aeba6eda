package r2;

import com.codename1.ui.Display;
import com.codename1.ui.Form;

/** Stand-in for com.codename1.ui.util.UITimer. */
public class e_2 extends com.codename1.ui.util.UITimer {
    public e_2(Runnable r) {
        super(r);
    }

    /** schedule(int, boolean, Form). */
    public void b(int timeMillis, boolean repeat, Form bound) {
        schedule(timeMillis, repeat, bound);
    }

    /** timer(int, boolean, Runnable): a timer bound to the current form. */
    public static e_2 e(int timeMillis, boolean repeat, Runnable r) {
        e_2 timer = new e_2(r);
        timer.schedule(timeMillis, repeat, Display.getInstance().getCurrent());
        return timer;
    }
}
