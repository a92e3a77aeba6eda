package g2;

import com.codename1.ui.Component;
import com.codename1.ui.SwipeableContainer;

/** Stand-in for com.codename1.ui.SwipeableContainer. */
public class c1_2 extends SwipeableContainer implements ContainerNames<c1_2>, ui.Icon {
    public c1_2(Component bottomLeft, Component top) {
        super(bottomLeft, top);
    }
}
