package g2;

/** Stand-in for com.codename1.ui.Label. */
public class j0_2 extends com.codename1.ui.Label implements ui.Icon {
    public j0_2() {
        super();
    }

    public j0_2(String text) {
        super(text);
    }

    public j0_2(String text, String uiid) {
        super(text, uiid);
    }

    public j0_2(com.codename1.ui.Image icon) {
        super(icon);
    }
}
