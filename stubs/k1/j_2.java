package k1;

/** Stand-in for com.codename1.components.SpanLabel. */
public class j_2 extends com.codename1.components.SpanLabel implements g2.ContainerNames<j_2>, ui.Icon {
    public j_2() {
        super();
    }

    public j_2(String text) {
        super(text);
    }

    public j_2(String text, String uiid) {
        super(text, uiid);
    }
}
