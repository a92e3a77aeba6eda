package g2;

import com.codename1.ui.ComponentGroup;

/** Stand-in for com.codename1.ui.ComponentGroup. */
public class p_2 extends ComponentGroup implements ContainerNames<p_2>, ui.Icon {
    public p_2() {
        super();
    }
}
