package widgets;

/** Stand-in for com.codename1.ui.Command. */
public class DialogAction extends com.codename1.ui.Command {
    public DialogAction(String command) {
        super(command);
    }
}
