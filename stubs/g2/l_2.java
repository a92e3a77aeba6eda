package g2;

import com.codename1.ui.CheckBox;

/** Stand-in for com.codename1.ui.CheckBox. */
public class l_2 extends CheckBox implements ui.Icon {
    public l_2() {
        super();
    }

    public l_2(String text) {
        super(text);
    }

    /** addActionListener(ActionListener) */
    public void A7(i2.b_2 listener) {
        addActionListener(listener);
    }

    /** addChangeListener(ActionListener) */
    public void c8(i2.b_2 listener) {
        addChangeListener(listener);
    }

    /** isSelected() */
    public boolean P7() {
        return isSelected();
    }
}
