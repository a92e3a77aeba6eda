package app.ui;

import com.codename1.ui.events.DataChangedListener;

/** Stand-in for com.codename1.ui.TextField. */
public class AmountField extends g2.g1_2 {
    public AmountField() {
        super();
    }

    public AmountField(String text) {
        super(text);
    }

    public AmountField(String text, String hint) {
        super(text, hint);
    }

    public AmountField(String text, String hint, int columns, int constraint) {
        super(text, hint, columns, constraint);
    }

    /** addDataChangedListener(DataChangedListener) */
    public void addSizeListener(DataChangedListener listener) {
        addDataChangedListener(listener);
    }

    /** addDataChangedListener(DataChangedListener) */
    public void setSizeListener(DataChangedListener listener) {
        addDataChangedListener(listener);
    }

    /** setUIID(String) */
    public void setStyleId(String uiid) {
        setUIID(uiid);
    }
}
