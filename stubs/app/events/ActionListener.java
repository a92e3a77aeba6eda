package app.events;

import com.codename1.ui.events.ActionEvent;

/** Stand-in for com.codename1.ui.events.ActionListener (its method also named onAction). */
public interface ActionListener extends events.ActionListener<ActionEvent> {
    /** actionPerformed(ActionEvent) */
    default void onAction(ActionEvent evt) {
        actionPerformed(evt);
    }

    /** Hands on to onAction, for the listeners that implement that name. */
    @Override
    default void actionPerformed(ActionEvent evt) {
        onAction(evt);
    }
}
