package g2;

/** Stand-in for com.codename1.ui.Container. */
public class s_2 extends com.codename1.ui.Container implements ContainerNames<s_2>, ui.Icon {
    public s_2() {
        super();
    }

    public s_2(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }
}
