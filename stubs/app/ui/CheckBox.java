package app.ui;

/** Stand-in for com.codename1.ui.RadioButton. */
public class CheckBox extends com.codename1.ui.RadioButton implements ui.Icon {
    private CheckBox(String text) {
        super(text);
    }

    /** RadioButton.createToggle(String, ButtonGroup), made as this alias. */
    public static CheckBox create(String text, com.codename1.ui.ButtonGroup group) {
        CheckBox b = new CheckBox(text);
        group.add(b);
        b.setToggle(true);
        return b;
    }
}
