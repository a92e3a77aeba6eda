package pickers;

import java.util.Date;

/** Stand-in for com.codename1.ui.spinner.Picker. */
public class DatePicker extends com.codename1.ui.spinner.Picker implements ui.Icon {
    public DatePicker() {
        super();
    }

    /** setType(int) */
    public void setValue(int type) {
        setType(type);
    }

    /** getDate() */
    public Date getSelected() {
        return getDate();
    }
}
