package g2;

/** Stand-in for com.codename1.ui.TextField. */
public class g1_2 extends com.codename1.ui.TextField implements ui.Icon {
    public g1_2() {
        super();
    }

    public g1_2(String text) {
        super(text);
    }

    public g1_2(String text, String hint) {
        super(text, hint);
    }

    public g1_2(String text, String hint, int columns, int constraint) {
        super(text, hint, columns, constraint);
    }
}
