package ui;

/** Stand-in for com.codename1.ui.Component (supertype of every component alias). */
public interface Icon extends Component, g2.Icon, app.ui.Icon {
    /** Component.getAllStyles() */
    com.codename1.ui.plaf.Style getAllStyles();

    /** Component.setEnabled(boolean) */
    void setEnabled(boolean enabled);
}
