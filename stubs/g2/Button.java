package g2;

import com.codename1.ui.Image;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.Button. */
public class Button extends com.codename1.ui.Button implements ui.Icon {
    public Button() {
        super();
    }

    public Button(String text) {
        super(text);
    }

    public Button(String text, String uiid) {
        super(text, uiid);
    }

    public Button(Image icon) {
        super(icon);
    }

    /** addActionListener(ActionListener) */
    public void A7(ActionListener listener) {
        addActionListener(listener);
    }

    /** addActionListener(ActionListener), for listeners written against the event alias. */
    public void A7(i2.b_2 listener) {
        addActionListener(listener);
    }

    /** addActionListener(ActionListener), for listeners written against the event alias. */
    public void addActionListener(i2.ActionListener listener) {
        super.addActionListener(listener);
    }

    /** addActionListener(ActionListener) */
    public void setListener(i2.ActionListener listener) {
        addActionListener(listener);
    }

    /** setText(String) */
    public void setLabel(String text) {
        setText(text);
    }

    /** setUIID(String) */
    public void setTag(String uiid) {
        setUIID(uiid);
    }

    /** setText(String) */
    public void v(String text) {
        setText(text);
    }
}
