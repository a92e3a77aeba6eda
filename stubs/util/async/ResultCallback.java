package util.async;

/** Stand-in for com.codename1.util.SuccessCallback. */
public interface ResultCallback<T> extends n_2<T> {
    /** onSucess(T). */
    default void accept(T value) {
        b(value);
    }
}
