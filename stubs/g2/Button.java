package g2;

/** Stand-in for com.codename1.ui.Button. */
public class Button extends com.codename1.ui.Button implements ui.Icon {
    public Button() {
        super();
    }

    public Button(String text) {
        super(text);
    }

    public Button(String text, String uiid) {
        super(text, uiid);
    }

    public Button(com.codename1.ui.Image icon) {
        super(icon);
    }
}
