package ui.widgets;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends com.codename1.components.SpanLabel implements ui.Icon {
    public FieldLabel(String text, String uiid) {
        super(text, uiid);
    }
}
