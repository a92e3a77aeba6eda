package g2;

import com.codename1.ui.TextArea;
import com.codename1.ui.events.DataChangedListener;

/** Stand-in for com.codename1.ui.TextArea. */
public class e1_2 extends TextArea implements ui.Icon {
    public e1_2() {
        super();
    }

    public e1_2(int rows, int columns) {
        super(rows, columns);
    }

    public e1_2(String text) {
        super(text);
    }

    public e1_2(String text, int rows, int columns) {
        super(text, rows, columns);
    }

    /** getText() */
    public String a() {
        return getText();
    }

    /** setText(String) */
    public void v(String text) {
        setText(text);
    }

    /** getMaxSize() */
    public int l7() {
        return getMaxSize();
    }

    /** addDataChangedListener(DataChangedListener) */
    public void P6(DataChangedListener listener) {
        addDataChangedListener(listener);
    }

    /** setEditable(boolean) */
    public void S7(boolean editable) {
        setEditable(editable);
    }

    /** setGrowByContent(boolean) */
    public void T7(boolean growByContent) {
        setGrowByContent(growByContent);
    }

    /** setHint(String) */
    public void U7(String hint) {
        setHint(hint);
    }

    /** setMaxSize(int) */
    public void V7(int maxSize) {
        setMaxSize(maxSize);
    }

    /** setSingleLineTextArea(boolean) */
    public void X7(boolean singleLine) {
        setSingleLineTextArea(singleLine);
    }
}
