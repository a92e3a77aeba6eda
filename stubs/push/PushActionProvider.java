package push;

/** Stand-in for com.codename1.push.PushActionsProvider. */
public interface PushActionProvider extends com.codename1.push.PushActionsProvider {
}
