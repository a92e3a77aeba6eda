package g2;

import com.codename1.ui.TextField;
import com.codename1.ui.events.DataChangedListener;

/** Stand-in for com.codename1.ui.TextField. */
public class g1_2 extends TextField implements ui.Icon {
    public g1_2() {
        super();
    }

    public g1_2(String text) {
        super(text);
    }

    public g1_2(String text, String hint) {
        super(text, hint);
    }

    public g1_2(String text, String hint, int columns, int constraint) {
        super(text, hint, columns, constraint);
    }

    /** getText() */
    public String a() {
        return getText();
    }

    /** setText(String) */
    public void v(String text) {
        setText(text);
    }

    /** getHintLabel(), as the Label alias. */
    public j0_2 h7() {
        return j0_2.of(getHintLabel());
    }

    /** addDataChangedListener(DataChangedListener) */
    public void P6(DataChangedListener listener) {
        addDataChangedListener(listener);
    }

    /** setConstraint(int) */
    public void P7(int constraint) {
        setConstraint(constraint);
    }

    /** setEditable(boolean) */
    public void S7(boolean editable) {
        setEditable(editable);
    }

    /** setMaxSize(int) */
    public void V7(int maxSize) {
        setMaxSize(maxSize);
    }
}
