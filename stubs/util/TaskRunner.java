package util;

import com.codename1.ui.Form;

/** Stand-in for com.codename1.ui.util.UITimer. */
public class TaskRunner extends com.codename1.ui.util.UITimer {
    public TaskRunner(Runnable task) {
        super(task);
    }

    /** schedule(int, boolean, Form) */
    public void runWithTimeout(int timeMillis, boolean repeat, Form bound) {
        schedule(timeMillis, repeat, bound);
    }
}
