package ui;

import com.codename1.ui.ButtonGroup;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.RadioButton. */
public class RadioButton extends com.codename1.ui.RadioButton implements Icon {
    public RadioButton(String text) {
        super(text);
    }

    /** RadioButton.createToggle(String, ButtonGroup), building this alias as the framework builds its toggle. */
    public static RadioButton create(String text, ButtonGroup group) {
        RadioButton button = new RadioButton(text);
        group.add(button);
        button.setToggle(true);
        return button;
    }

    /** Button.addActionListener(ActionListener) */
    public void setOnAction(ActionListener<ActionEvent> listener) {
        addActionListener(listener);
    }
}
