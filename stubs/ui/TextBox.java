package ui;

/** Stand-in for com.codename1.ui.TextArea. */
public class TextBox extends com.codename1.ui.TextArea implements Icon {
    public TextBox(int rows, int columns) {
        super(rows, columns);
    }
}
