package ui;

/** Stand-in for com.codename1.ui.RadioButton. */
public class ToggleItem extends com.codename1.ui.RadioButton implements Icon {
    public ToggleItem(String text) {
        super(text);
    }

    /** RadioButton.setSelected(boolean) */
    public void setChecked(boolean selected) {
        setSelected(selected);
    }

    /** Component.setEnabled(boolean) */
    public void setEditable(boolean enabled) {
        setEnabled(enabled);
    }
}
