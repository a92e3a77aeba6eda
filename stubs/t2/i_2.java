package t2;

/** Stand-in for com.codename1.util.FailureCallback. */
public interface i_2<T> extends util.async.i_2<T> {
}
