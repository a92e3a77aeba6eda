package util.async;

/** Stand-in for com.codename1.util.SuccessCallback. */
public interface n_2<T> extends com.codename1.util.SuccessCallback<T> {
    void b(T value);

    @Override
    default void onSucess(T value) {
        b(value);
    }
}
