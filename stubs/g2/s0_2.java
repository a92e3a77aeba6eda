package g2;

import com.codename1.ui.RadioButton;

/** Stand-in for com.codename1.ui.RadioButton. */
public class s0_2 extends RadioButton implements ui.Icon {
    public s0_2() {
        super();
    }

    public s0_2(String text) {
        super(text);
    }

    /** getText() */
    public String a() {
        return getText();
    }

    /** addActionListener(ActionListener) */
    public void A7(i2.b_2 listener) {
        addActionListener(listener);
    }

    /** setSelected(boolean) */
    public void i8(boolean selected) {
        setSelected(selected);
    }

    /** isSelected() */
    public boolean P7() {
        return isSelected();
    }
}
