/*
 * Runs a runnable through v_2.h0().q once v_2.h0().L0() returns false, rechecking on a fresh Timer
 * thread after each 500 ms wait while it returns true. Once attempt passes 20, the runnable is
 * dropped without notice.
 */
package app.progress;

import g2.v_2;

import java.util.Timer;
import java.util.TimerTask;

public class RetryWhenReady {

    public static void runWhenReady(final Runnable runnable){
        RetryWhenReady.tryRunWhenReady(runnable, 0);
    }

    // Retries every 500 ms, giving up after 20 attempts
    private static void tryRunWhenReady(final Runnable runnable, final int attempt){
        if(attempt > 20){
            return;
        }
        if(!v_2.h0().L0()){
            v_2.h0().q(runnable);
            return;
        }
        final Timer t0 = new Timer();
        t0.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling lets this one-shot timer's thread end, since each retry creates its
                // own Timer.
                t0.cancel();
                RetryWhenReady.tryRunWhenReady(runnable, attempt + 1);
            }
        }, 500);
    }
}
