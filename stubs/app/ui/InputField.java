package app.ui;

/** Stand-in for com.codename1.ui.TextArea. */
public class InputField extends g2.e1_2 {
    public InputField() {
        super();
    }

    public InputField(String text) {
        super(text);
    }

    public InputField(String text, int rows, int columns) {
        super(text, rows, columns);
    }

    public InputField(int rows, int columns) {
        super("", rows, columns);
    }

    /** setHint(String) */
    public void setLabel(String hint) {
        setHint(hint);
    }

    /** setHint(String) */
    public void setPlaceholder(String hint) {
        setHint(hint);
    }
}
