package g2;

/** Stand-in for com.codename1.ui.Form. */
public class b0_2 extends ui.Screen {
    public b0_2() {
        super();
    }

    public b0_2(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }

    public b0_2(String title) {
        super(title);
    }

    public b0_2(String title, com.codename1.ui.layouts.Layout layout) {
        super(title, layout);
    }
}
