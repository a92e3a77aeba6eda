package d2;

/** Stand-in for com.codename1.push.PushCallback. */
public interface e_2 extends push.PushListener {
    void a(String value);

    void b(String deviceId);

    void c(String error, int errorCode);

    @Override
    default void push(String value) {
        a(value);
    }

    @Override
    default void registeredForPush(String deviceId) {
        b(deviceId);
    }

    @Override
    default void pushRegistrationError(String error, int errorCode) {
        c(error, errorCode);
    }
}
