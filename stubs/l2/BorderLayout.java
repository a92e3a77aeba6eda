package l2;

/** Stand-in for com.codename1.ui.layouts.BorderLayout. */
public class BorderLayout extends com.codename1.ui.layouts.BorderLayout {
    public BorderLayout() {
        super();
    }

    public BorderLayout(int centerBehavior) {
        super(centerBehavior);
    }
}
