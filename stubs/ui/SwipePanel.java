package ui;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.ui.SwipeableContainer. */
public class SwipePanel extends com.codename1.ui.SwipeableContainer implements Icon {
    public SwipePanel(Component bottomLeft, Component top) {
        super(bottomLeft, top);
    }
}
