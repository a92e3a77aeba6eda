package g2;

import com.codename1.ui.Component;
import com.codename1.ui.Image;
import com.codename1.ui.Toolbar;

/** Stand-in for com.codename1.ui.Toolbar: the toolbar a form hands out, with its obfuscated members. */
public class i1_2 implements o_2 {
    private final Toolbar toolbar;

    protected i1_2(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** The Toolbar alias for a form's Toolbar. */
    public static i1_2 of(Toolbar toolbar) {
        return toolbar == null ? null : new i1_2(toolbar);
    }

    @Override
    public Component component() {
        return toolbar;
    }

    /** setGlobalToolbar(boolean) */
    public static void na(boolean global) {
        Toolbar.setGlobalToolbar(global);
    }

    /** hideToolbar() */
    public void ca() {
        toolbar.hideToolbar();
    }

    /** setTitleComponent(Component) */
    public void qa(Component titleCmp) {
        toolbar.setTitleComponent(titleCmp);
    }

    /** addCommandToRightBar(String, Image, ActionListener) */
    public void x9(String name, Image icon, i2.b_2 listener) {
        toolbar.addCommandToRightBar(name, icon, listener);
    }
}
