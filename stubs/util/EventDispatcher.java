package util;

/** Stand-in for com.codename1.ui.util.EventDispatcher. */
public class EventDispatcher extends com.codename1.ui.util.EventDispatcher {
}
