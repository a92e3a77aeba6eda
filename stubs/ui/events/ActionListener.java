package ui.events;

/** Stand-in for com.codename1.ui.events.ActionListener. */
public interface ActionListener extends events.ActionListener<com.codename1.ui.events.ActionEvent> {
}
