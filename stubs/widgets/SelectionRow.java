package widgets;

import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.components.MultiButton. */
public class SelectionRow extends com.codename1.components.MultiButton implements g2.ContainerNames<SelectionRow>,
        ui.Icon {
    /** setPreferredW(int) */
    public void setRowHeight(int width) {
        setPreferredW(width);
    }

    /** setTextLine1(String) */
    public void setValue(String text) {
        setTextLine1(text);
    }

    /** setTextLine2(String) */
    public void setHint(String text) {
        setTextLine2(text);
    }

    /** setCheckBox(boolean) */
    public void setCheckable(boolean checkBox) {
        setCheckBox(checkBox);
    }

    /** addActionListener(ActionListener) */
    public void setActionListener(ActionListener listener) {
        addActionListener(listener);
    }
}
