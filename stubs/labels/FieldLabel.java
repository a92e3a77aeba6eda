package labels;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends k1.j_2 {
    public FieldLabel(String text) {
        super(text);
    }

    public FieldLabel(String text, String uiid) {
        super(text, uiid);
    }

    /** setUIID(String) */
    public void setUiid(String uiid) {
        setUIID(uiid);
    }

    /** setTextUIID(String) */
    public void setTextUiid(String uiid) {
        setTextUIID(uiid);
    }

    /** setText(String) */
    public void setArgs(String text) {
        setText(text);
    }
}
