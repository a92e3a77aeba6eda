package ui.layout;

import com.codename1.ui.Container;
import com.codename1.ui.layouts.BoxLayout;

/** Stand-in for com.codename1.ui.layouts.BoxLayout (its static factory). */
public class ScrollPaneFactory {
    /** BoxLayout.encloseY(Component...), for values typed with the component alias interfaces. */
    public static Container wrap(Object cmp) {
        return BoxLayout.encloseY((com.codename1.ui.Component) cmp);
    }
}
