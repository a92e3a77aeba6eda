package app.ui;

/** Stand-in for com.codename1.ui.Command. */
public class CssClass extends com.codename1.ui.Command {
    public CssClass(String command) {
        super(command);
    }
}
