package g2;

import com.codename1.ui.ButtonGroup;
import com.codename1.ui.RadioButton;

/** Stand-in for com.codename1.ui.ButtonGroup. */
public class h_2 extends ButtonGroup {
    public h_2() {
        super();
    }

    public h_2(RadioButton... buttons) {
        super(buttons);
    }

    /** add(RadioButton) */
    public void a(RadioButton button) {
        add(button);
    }

    /** getButtonCount() */
    public int d() {
        return getButtonCount();
    }

    /** getRadioButton(int), one of the RadioButton aliases added. */
    public s0_2 e(int index) {
        return (s0_2) getRadioButton(index);
    }

    /** getSelected(), one of the RadioButton aliases added. */
    public s0_2 f() {
        return (s0_2) getSelected();
    }

    /** getSelectedIndex() */
    public int g() {
        return getSelectedIndex();
    }

    /** setSelected(RadioButton) */
    public void i(RadioButton button) {
        setSelected(button);
    }
}
