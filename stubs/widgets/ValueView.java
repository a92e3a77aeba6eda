package widgets;

import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.components.MultiButton. */
public class ValueView extends com.codename1.components.MultiButton implements g2.ContainerNames<ValueView>, ui.Icon {
    /** setTextLine1(String) */
    public void setValue(String text) {
        setTextLine1(text);
    }

    /** addActionListener(ActionListener) */
    public void setActionListener(ActionListener listener) {
        addActionListener(listener);
    }

    /** setUIID(String) */
    public void setTitle(String uiid) {
        setUIID(uiid);
    }

    /** setPreferredW(int) */
    public void setRowHeight(int width) {
        setPreferredW(width);
    }

    /** setTextLine2(String) */
    public void setHint(String text) {
        setTextLine2(text);
    }
}
