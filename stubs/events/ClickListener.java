package events;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.ui.events.FocusListener (implemented on ui.Icon; every component alias is one). */
public interface ClickListener extends com.codename1.ui.events.FocusListener {
    void focusGained(ui.Icon cmp);

    void focusLost(ui.Icon cmp);

    @Override
    default void focusGained(Component cmp) {
        focusGained((ui.Icon) cmp);
    }

    @Override
    default void focusLost(Component cmp) {
        focusLost((ui.Icon) cmp);
    }
}
