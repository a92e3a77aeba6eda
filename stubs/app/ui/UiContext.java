package app.ui;

/** Stand-in for com.codename1.ui.ButtonGroup. */
public class UiContext extends com.codename1.ui.ButtonGroup {
    public UiContext() {
        super();
    }
}
