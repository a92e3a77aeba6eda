package layouts;

/** Stand-in for com.codename1.ui.layouts.BoxLayout. */
public class BoxLayouts extends com.codename1.ui.layouts.BoxLayout {
    public BoxLayouts(int axis) {
        super(axis);
    }
}
