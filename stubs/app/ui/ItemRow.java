package app.ui;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.ui.SwipeableContainer. */
public class ItemRow extends com.codename1.ui.SwipeableContainer implements g2.ContainerNames<ItemRow>, ui.Icon {
    public ItemRow(Component bottomLeft, Component top) {
        super(bottomLeft, top);
    }
}
