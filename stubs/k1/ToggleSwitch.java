package k1;

/** Stand-in for com.codename1.components.Switch. */
public class ToggleSwitch extends com.codename1.components.Switch implements ui.Icon {
    public ToggleSwitch() {
        super();
    }
}
