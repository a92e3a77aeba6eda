package push;

/** Stand-in for com.codename1.push.PushCallback. */
public interface PushListener extends com.codename1.push.PushCallback {
}
