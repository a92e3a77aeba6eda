package app.layout;

/** Stand-in for com.codename1.ui.layouts.BoxLayout. */
public class BorderLayouts extends com.codename1.ui.layouts.BoxLayout {
    public BorderLayouts(int axis) {
        super(axis);
    }
}
