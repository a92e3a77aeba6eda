package t2;

/** Stand-in for com.codename1.util.SuccessCallback. */
public interface n_2<T> extends util.async.n_2<T> {
}
