package ui;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.TextArea. */
public class InputField extends com.codename1.ui.TextArea implements Icon {
    public InputField() {
        super();
    }

    public InputField(String text) {
        super(text);
    }

    public InputField(int rows, int columns) {
        super(rows, columns);
    }

    public InputField(String text, int rows, int columns) {
        super(text, rows, columns);
    }

    /** TextArea.addActionListener(ActionListener) */
    public void addEditListener(ActionListener<ActionEvent> listener) {
        addActionListener(listener);
    }

    /** TextArea.setEditable(boolean) */
    public void setInputEnabled(boolean editable) {
        setEditable(editable);
    }

    /** TextArea.setHint(String) */
    public void setLabel(String hint) {
        setHint(hint);
    }

    /** Component.requestFocus() */
    public void validate() {
        requestFocus();
    }
}
