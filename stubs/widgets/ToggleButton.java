package widgets;

/** Stand-in for com.codename1.ui.RadioButton. */
public class ToggleButton extends com.codename1.ui.RadioButton implements ui.Icon {
    /**
     * Private, unlike RadioButton(String); instances come only from create.
     */
    private ToggleButton(String text) {
        super(text);
    }

    /** RadioButton.createToggle(String, ButtonGroup), made as this alias. */
    public static ToggleButton create(String text, com.codename1.ui.ButtonGroup group) {
        ToggleButton b = new ToggleButton(text);
        group.add(b);
        b.setToggle(true);
        return b;
    }

    /** setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }
}
