package util.async;

/** Stand-in for com.codename1.util.FailureCallback. */
public interface i_2<T> extends com.codename1.util.FailureCallback<T> {
    void a(Object sender, Throwable err, int errorCode, String errorMessage);

    @Override
    default void onError(Object sender, Throwable err, int errorCode, String errorMessage) {
        a(sender, err, errorCode, errorMessage);
    }
}
