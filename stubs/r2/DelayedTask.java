package r2;

import com.codename1.ui.Form;

/** Stand-in for com.codename1.ui.util.UITimer. */
public class DelayedTask extends com.codename1.ui.util.UITimer {
    public DelayedTask(Runnable r) {
        super(r);
    }

    /** schedule(int, boolean, Form). */
    public void start(int timeMillis, boolean repeat, Form bound) {
        schedule(timeMillis, repeat, bound);
    }
}
