package ui;

/** Stand-in for com.codename1.ui.RadioButton. */
public class ToggleField extends g2.s0_2 {
    public ToggleField(String text) {
        super(text);
    }

    /** RadioButton.setSelected(false) */
    public void clear() {
        setSelected(false);
    }
}
