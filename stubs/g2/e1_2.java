package g2;

/** Stand-in for com.codename1.ui.TextArea. */
public class e1_2 extends com.codename1.ui.TextArea implements ui.Icon {
    public e1_2() {
        super();
    }

    public e1_2(String text) {
        super(text);
    }

    public e1_2(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
