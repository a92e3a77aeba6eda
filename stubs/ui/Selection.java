package ui;

/** Stand-in for com.codename1.ui.ButtonGroup. */
public class Selection extends app.ui.UiContext {
    public Selection() {
        super();
    }

    /** ButtonGroup.getSelectedIndex() */
    public int getIndex() {
        return getSelectedIndex();
    }
}
