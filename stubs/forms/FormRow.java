package forms;

/** Stand-in for com.codename1.ui.Label. */
public class FormRow extends g2.j0_2 {
    public FormRow(String text, String uiid) {
        super(text, uiid);
    }
}
