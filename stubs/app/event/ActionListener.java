package app.event;

import com.codename1.ui.events.ActionEvent;

/** Stand-in for com.codename1.ui.events.ActionListener. */
public interface ActionListener extends events.ActionListener<ActionEvent> {
}
