package ui;

import com.codename1.ui.Toolbar;

/** Stand-in for com.codename1.ui.Toolbar (a form's toolbar, with the ui names besides the g2 alias's). */
public class ToolbarRef extends g2.TitleBar {
    protected ToolbarRef(Toolbar toolbar) {
        super(toolbar);
    }

    /** The alias for the given real Toolbar. */
    public static ToolbarRef of(Toolbar toolbar) {
        return new ToolbarRef(toolbar);
    }

    /** Component.setUIID(String) */
    public void setStyleName(String uiid) {
        real().setUIID(uiid);
    }
}
