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

    /** getTextAllStyles(), as the Style alias. */
    public n2.g_2 b9() {
        return n2.g_2.of(getTextAllStyles());
    }

    /** getTextComponent(), as the Component alias. */
    public g2.o_2 c9() {
        return g2.o_2.of(getTextComponent());
    }

    /** setTextUIID(String). */
    public void e9(String uiid) {
        setTextUIID(uiid);
    }

    /** setText(String). */
    public void v(String text) {
        setText(text);
    }
}
