package components;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends k1.j_2 {
    public FieldLabel() {
        super();
    }

    public FieldLabel(String text) {
        super(text);
    }

    public FieldLabel(String text, String uiid) {
        super(text, uiid);
    }
}
