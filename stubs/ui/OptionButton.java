package ui;

import com.codename1.ui.ButtonGroup;

/** Stand-in for com.codename1.ui.RadioButton. */
public class OptionButton extends com.codename1.ui.RadioButton implements Icon {
    public OptionButton(String text) {
        super(text);
    }

    /** RadioButton.createToggle(String, ButtonGroup), building this alias as the framework builds its toggle. */
    public static OptionButton create(String text, ButtonGroup group) {
        OptionButton button = new OptionButton(text);
        group.add(button);
        button.setToggle(true);
        return button;
    }

    /** Component.setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }
}
