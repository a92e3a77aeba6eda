package ui;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.ui.SwipeableContainer. */
public class SwipeRow extends com.codename1.ui.SwipeableContainer implements Icon {
    public SwipeRow(Component bottomLeft, Component top) {
        super(bottomLeft, top);
    }
}
