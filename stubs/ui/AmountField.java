package ui;

/** Stand-in for com.codename1.ui.TextField. */
public class AmountField extends g2.AmountField {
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
}
