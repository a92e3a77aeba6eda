package screens;

import com.codename1.ui.Display;
import com.codename1.util.FailureCallback;
import com.codename1.util.SuccessCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a step again after a delay: once the delay (in milliseconds) has passed, the success
 * callback runs on the EDT. If it throws, the failure callback gets the exception instead.
 */
public class ScreenRetry {
    private int delay;

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void run(final SuccessCallback onSuccess, final FailureCallback onError) {
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Display.getInstance().callSerially(() -> {
                    try {
                        onSuccess.onSucess(ScreenRetry.this);
                    } catch (Exception e) {
                        onError.onError(ScreenRetry.this, e, 0, e.getMessage());
                    }
                });
            }
        }, delay);
    }
}
