package events;

/** Stand-in for com.codename1.ui.events.SelectionListener. */
public interface SelectionListener extends com.codename1.ui.events.SelectionListener {
}
