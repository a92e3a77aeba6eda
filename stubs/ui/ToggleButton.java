package ui;

/** Stand-in for com.codename1.ui.RadioButton. */
public class ToggleButton extends com.codename1.ui.RadioButton implements Icon {
    public ToggleButton() {
        super();
    }
}
