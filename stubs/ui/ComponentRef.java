package ui;

/** Stand-in for com.codename1.ui.Component (a framework-made component: a form's title area). */
public class ComponentRef {
    private final com.codename1.ui.Component cmp;

    protected ComponentRef(com.codename1.ui.Component cmp) {
        this.cmp = cmp;
    }

    /** The alias for the given real Component. */
    public static ComponentRef of(com.codename1.ui.Component cmp) {
        return new ComponentRef(cmp);
    }

    /** Component.getAllStyles() */
    public StyleRef getConstraints() {
        return StyleRef.of(cmp.getAllStyles());
    }

    /** Component.setUIID(String) */
    public void setUiid(String uiid) {
        cmp.setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setText(String uiid) {
        cmp.setUIID(uiid);
    }
}
