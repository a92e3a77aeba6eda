package k1;

/** Stand-in for com.codename1.components.Switch. */
public class k_2 extends com.codename1.components.Switch implements ui.Icon {
    public k_2() {
        super();
    }

    /** addChangeListener(ActionListener). */
    public void f7(i2.b_2 listener) {
        addChangeListener(listener);
    }

    /** isOn(). */
    public boolean H7() {
        return isOn();
    }

    /** setOff(). */
    public void I7() {
        setOff();
    }

    /** setOn(). */
    public void J7() {
        setOn();
    }
}
