package app.ui.events;

import com.codename1.ui.events.ActionEvent;

/** Stand-in for com.codename1.ui.events.ActionListener (its method named onAction). */
public interface ActionListener extends events.ActionListener<ActionEvent> {
    /** actionPerformed(ActionEvent) */
    void onAction(ActionEvent evt);

    @Override
    default void actionPerformed(ActionEvent evt) {
        onAction(evt);
    }
}
