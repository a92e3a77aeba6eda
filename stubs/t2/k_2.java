package t2;

/** Stand-in for com.codename1.util.OnComplete. */
public interface k_2<T> extends com.codename1.util.OnComplete<T> {
    /**
     * Lambdas implement this method rather than completed, which OnComplete itself makes abstract;
     * completed only forwards here.
     */
    void a(T value);

    @Override
    default void completed(T value) {
        a(value);
    }
}
