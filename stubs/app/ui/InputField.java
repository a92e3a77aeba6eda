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
}
