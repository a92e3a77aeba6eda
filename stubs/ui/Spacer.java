package ui;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.CheckBox. */
public class Spacer extends com.codename1.ui.CheckBox implements Icon {
    public Spacer() {
        super();
    }

    public Spacer(String text) {
        super(text);
    }

    /** CheckBox.isSelected() */
    public boolean isChecked() {
        return isSelected();
    }

    /** CheckBox.setSelected(boolean) */
    public void setChecked(boolean selected) {
        setSelected(selected);
    }

    /** Button.addActionListener(ActionListener) */
    public void setOnAction(ActionListener<ActionEvent> listener) {
        addActionListener(listener);
    }

    /** Component.setFocusable(boolean) */
    public void setAutoFocus(boolean focusable) {
        setFocusable(focusable);
    }

    /** Label.setText(String) */
    public void setTitle(String text) {
        setText(text);
    }

    /** Component.getAllStyles() */
    @Override
    public StyleRef getConstraints() {
        return StyleRef.of(getAllStyles());
    }
}
