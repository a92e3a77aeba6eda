package events;

/** Stand-in for com.codename1.ui.events.DataChangedListener. */
public interface SizeListener extends com.codename1.ui.events.DataChangedListener {
}
