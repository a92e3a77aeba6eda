package widgets;

/** Stand-in for com.codename1.ui.TextField. */
public class AmountField extends com.codename1.ui.TextField implements ui.Icon {
    public AmountField(String text, String hint, int columns, int constraint) {
        super(text, hint, columns, constraint);
    }
}
