package widgets;

import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.CheckBox. */
public class Session extends com.codename1.ui.CheckBox implements ui.Icon {
    /** setSelected(true) */
    public void check() {
        setSelected(true);
    }

    /** setSelected(false) */
    public void uncheck() {
        setSelected(false);
    }

    /** addActionListener(ActionListener) */
    public void addToggleListener(ActionListener listener) {
        addActionListener(listener);
    }

    /** isSelected() */
    public boolean isChecked() {
        return isSelected();
    }
}
