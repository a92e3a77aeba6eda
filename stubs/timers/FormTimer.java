package timers;

/** Stand-in for com.codename1.ui.util.UITimer. */
public class FormTimer extends com.codename1.ui.util.UITimer {
    public FormTimer(Runnable task) {
        super(task);
    }
}
