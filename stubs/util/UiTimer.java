package util;

/** Stand-in for com.codename1.ui.util.UITimer. */
public class UiTimer extends com.codename1.ui.util.UITimer {
    public UiTimer(Runnable task) {
        super(task);
    }
}
