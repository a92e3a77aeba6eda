package util.async;

/** Stand-in for com.codename1.util.FailureCallback. */
public interface ExtendedCallback<T> extends i_2<T> {
    @Override
    void onError(Object sender, Throwable err, int errorCode, String errorMessage);

    @Override
    default void a(Object sender, Throwable err, int errorCode, String errorMessage) {
        onError(sender, err, errorCode, errorMessage);
    }
}
