package controls;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends k1.j_2 {
    public FieldLabel(String text, String uiid) {
        super(text, uiid);
    }
}
