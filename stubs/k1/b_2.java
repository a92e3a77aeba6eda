package k1;

/** Stand-in for com.codename1.components.FloatingActionButton. */
public class b_2 extends com.codename1.components.FloatingActionButton implements ui.Icon {
    protected b_2(char icon, String uiid) {
        super(icon, null, uiid, getIconDefaultSize());
    }

    /** createFAB(char, String). */
    public static b_2 c8(char icon, String uiid) {
        return new b_2(icon, uiid);
    }

    /** addActionListener(ActionListener). */
    public void A7(i2.b_2 listener) {
        addActionListener(listener);
    }
}
