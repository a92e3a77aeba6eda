package widgets;

/** Stand-in for com.codename1.ui.Label. */
public class FormRow extends com.codename1.ui.Label implements ui.Icon {
    public FormRow(String text) {
        super(text);
    }

    public FormRow(String text, String uiid) {
        super(text, uiid);
    }
}
