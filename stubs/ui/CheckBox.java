package ui;

/** Stand-in for com.codename1.ui.CheckBox. */
public class CheckBox extends com.codename1.ui.CheckBox implements Icon {
    public CheckBox() {
        super();
    }

    /** CheckBox.isSelected() */
    public boolean isChecked() {
        return isSelected();
    }

    /** Component.getAllStyles() */
    @Override
    public StyleRef getConstraints() {
        return StyleRef.of(getAllStyles());
    }
}
