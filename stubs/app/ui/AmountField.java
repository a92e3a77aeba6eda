package app.ui;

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

    /** setUIID(String) */
    public void setStyleId(String uiid) {
        setUIID(uiid);
    }
}
