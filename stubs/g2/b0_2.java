package g2;

import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Form. */
public class b0_2 extends ui.Screen {
    public b0_2() {
        super();
    }

    public b0_2(Layout layout) {
        super(layout);
    }

    public b0_2(String title) {
        super(title);
    }

    public b0_2(String title, Layout layout) {
        super(title, layout);
    }
}
