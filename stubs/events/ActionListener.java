package events;

/** Stand-in for com.codename1.ui.events.ActionListener. */
public interface ActionListener<T extends com.codename1.ui.events.ActionEvent> extends com.codename1.ui.events.ActionListener<T> {
}
