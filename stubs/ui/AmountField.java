package ui;

import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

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

    /** TextArea.getHintLabel() */
    public LabelRef getFieldConfig() {
        return LabelRef.of(getHintLabel());
    }

    /** TextArea.getHintLabel() */
    public LabelRef getInnerPanel() {
        return LabelRef.of(getHintLabel());
    }

    /** TextArea.getHintLabel() */
    public Label getLabelComponent() {
        return getHintLabel();
    }

    /** TextArea.getHintLabel() */
    public LabelRef getWidget() {
        return LabelRef.of(getHintLabel());
    }

    /** Component.getParent() */
    public com.codename1.ui.Container getTextField() {
        // Returns the container holding this field, not a text field.
        return getParent();
    }

    /** TextArea.getText() */
    public String getValue() {
        return getText();
    }

    /** TextField.setText(String) */
    public void setValue(String text) {
        setText(text);
    }

    /** Component.requestFocus() */
    public void reset() {
        // Only requests focus; the text and other state are left as they are.
        requestFocus();
    }

    /** TextArea.stopEditing() */
    public void selectAll() {
        // Ends editing; no text is selected.
        stopEditing();
    }

    /** Component.putClientProperty(String, Object) */
    public void setClientProperty(String key, Object value) {
        putClientProperty(key, value);
    }

    /** Component.putClientProperty(String, Object) */
    public void setProperty(String key, Object value) {
        putClientProperty(key, value);
    }

    /** TextField.setEditable(boolean) */
    public void setInputEnabled(boolean editable) {
        setEditable(editable);
    }

    /** TextArea.setConstraint(int) */
    public void setInputType(int constraint) {
        setConstraint(constraint);
    }

    /** Component.setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setUiid(String uiid) {
        setUIID(uiid);
    }
}
