package app.ui;

/** Stand-in for com.codename1.ui.ButtonGroup. */
public class SelectionCounter extends com.codename1.ui.ButtonGroup {
    /** getButtonCount() */
    public int getCount() {
        return getButtonCount();
    }
}
