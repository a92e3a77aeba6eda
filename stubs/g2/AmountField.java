package g2;

import com.codename1.ui.TextArea;

/** Stand-in for com.codename1.ui.TextField. */
public class AmountField extends app.ui.AmountField {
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

    /** addActionListener(ActionListener), for listeners written against the event alias. */
    public void addActionListener(i2.ActionListener listener) {
        super.addActionListener(listener);
    }

    /** setConstraint(int): without auto-correction the field is NON_PREDICTIVE. */
    public void setAutoCorrect(boolean autoCorrect) {
        setConstraint(autoCorrect ? getConstraint() & ~TextArea.NON_PREDICTIVE : getConstraint() | TextArea.NON_PREDICTIVE);
    }

    /** setHint(String) */
    public void setPrefixText(String prefix) {
        setHint(prefix);
    }

    /** setUIID(String) */
    public void setTag(String uiid) {
        setUIID(uiid);
    }
}
