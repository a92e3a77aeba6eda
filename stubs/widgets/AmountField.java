package widgets;

import com.codename1.ui.events.DataChangedListener;

/** Stand-in for com.codename1.ui.TextField. */
public class AmountField extends com.codename1.ui.TextField implements ui.Icon {
    public AmountField(String text, String hint, int columns, int constraint) {
        super(text, hint, columns, constraint);
    }

    /** addDataChangedListener(DataChangedListener) */
    public void addSizeListener(DataChangedListener listener) {
        addDataChangedListener(listener);
    }
}
