package ui;

/** Stand-in for com.codename1.ui.ButtonGroup. */
public class ToggleGroup extends com.codename1.ui.ButtonGroup {
    public ToggleGroup() {
        super();
    }

    public ToggleGroup(com.codename1.ui.RadioButton... buttons) {
        super(buttons);
    }
}
