package g2;

/** Stand-in for com.codename1.ui.RadioButton. */
public class RadioButton extends com.codename1.ui.RadioButton implements ui.Icon {
    public RadioButton(String text) {
        super(text);
    }

    /** createToggle(String, ButtonGroup), building the button as this alias. */
    public static RadioButton create(String text, com.codename1.ui.ButtonGroup group) {
        RadioButton button = new RadioButton(text);
        group.add(button);
        button.setToggle(true);
        return button;
    }

    /** addActionListener(ActionListener), for listeners written against the event alias. */
    public void addActionListener(i2.ActionListener listener) {
        super.addActionListener(listener);
    }
}
