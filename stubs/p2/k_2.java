package p2;

import java.util.Date;

/** Stand-in for com.codename1.ui.spinner.Picker. */
public class k_2 extends com.codename1.ui.spinner.Picker implements ui.Icon {
    public k_2() {
        super();
    }

    /** getDate(). */
    public Date B8() {
        return getDate();
    }

    /** setDate(Date). */
    public void L8(Date d) {
        setDate(d);
    }

    /** setType(int). */
    public void S8(int type) {
        setType(type);
    }
}
