package ui.layout;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.ui.layouts.BorderLayout. */
public class BorderLayout extends com.codename1.ui.layouts.BorderLayout {
    public BorderLayout() {
        super();
    }

    /** BorderLayout.center(Component): a new panel with this layout holding the component in its centre. */
    public static ui.Panel wrap(Component center) {
        ui.Panel panel = new ui.Panel(new BorderLayout());
        panel.add(CENTER, center);
        return panel;
    }
}
