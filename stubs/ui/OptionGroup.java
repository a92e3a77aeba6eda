package ui;

/** Stand-in for com.codename1.ui.ButtonGroup. */
public class OptionGroup extends com.codename1.ui.ButtonGroup {
    public OptionGroup(com.codename1.ui.RadioButton... buttons) {
        super(buttons);
    }

    /** ButtonGroup.getRadioButton(int) */
    public com.codename1.ui.RadioButton getButton(int index) {
        return getRadioButton(index);
    }
}
