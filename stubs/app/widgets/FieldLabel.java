package app.widgets;

/** Stand-in for com.codename1.components.SpanLabel. */
public class FieldLabel extends com.codename1.components.SpanLabel implements g2.ContainerNames<FieldLabel>, ui.Icon {
    public FieldLabel(String text, String textUiid) {
        super(text, textUiid);
    }
}
