package g2;

import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.Form;
import com.codename1.ui.Image;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.Toolbar: the toolbar a form hands out, with its readable members. */
public class TitleBar {
    private final Toolbar toolbar;

    protected TitleBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** The Toolbar alias for a form's Toolbar. */
    public static TitleBar of(Toolbar toolbar) {
        return toolbar == null ? null : new TitleBar(toolbar);
    }

    /** The real Toolbar. */
    public Toolbar real() {
        return toolbar;
    }

    /** addCommandToSideMenu(Command) */
    public void addItem(Command cmd) {
        toolbar.addCommandToSideMenu(cmd);
    }

    /** addComponentToSideMenu(Component, Command) */
    public void addItemComponent(Component cmp, Command cmd) {
        toolbar.addComponentToSideMenu(cmp, cmd);
    }

    /** addCommandToRightBar(Command) */
    public void addRightItem(Command cmd) {
        toolbar.addCommandToRightBar(cmd);
    }

    /** findCommandComponent(Command) */
    public com.codename1.ui.Button findButton(Command cmd) {
        return toolbar.findCommandComponent(cmd);
    }

    /** getComponentForm() */
    public Form getOwner() {
        return toolbar.getComponentForm();
    }

    /** setUIID(String) */
    public void setText(String uiid) {
        toolbar.setUIID(uiid);
    }

    /** setUIID(String) */
    public void setUiid(String uiid) {
        toolbar.setUIID(uiid);
    }

    /** addCommandToLeftBar(String, Image, ActionListener) */
    public void setLeftItem(String name, Image icon, ActionListener listener) {
        toolbar.addCommandToLeftBar(name, icon, listener);
    }
}
