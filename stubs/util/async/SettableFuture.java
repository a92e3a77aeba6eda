package util.async;

import com.codename1.util.AsyncResult;

/** Stand-in for com.codename1.util.AsyncResource. */
public class SettableFuture<T> extends com.codename1.util.AsyncResource<T> {
    public SettableFuture() {
        super();
    }

    /** error(Throwable). */
    public void setException(Throwable t) {
        error(t);
    }

    /** onResult(AsyncResult). */
    public void h(AsyncResult<T> r) {
        onResult(r);
    }

    /** onResult(AsyncResult). */
    public void onComplete(AsyncResult<T> r) {
        onResult(r);
    }

    /** onResult(AsyncResult). */
    public void whenDone(AsyncResult<T> r) {
        onResult(r);
    }
}
