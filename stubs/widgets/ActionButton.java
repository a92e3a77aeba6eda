package widgets;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.Button. */
public class ActionButton extends com.codename1.ui.Button implements ui.Icon {
    /** addActionListener(ActionListener) */
    public void addClickListener(ActionListener<ActionEvent> listener) {
        addActionListener(listener);
    }
}
