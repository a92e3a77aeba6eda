package inputs;

/** Stand-in for com.codename1.ui.spinner.Picker. */
public class CheckBox extends com.codename1.ui.spinner.Picker implements ui.Icon {
    public CheckBox() {
        super();
    }

    /** setType(int) */
    public void setInputMode(int type) {
        setType(type);
    }
}
