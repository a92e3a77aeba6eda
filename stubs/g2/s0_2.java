package g2;

/** Stand-in for com.codename1.ui.RadioButton. */
public class s0_2 extends com.codename1.ui.RadioButton implements ui.Icon {
    public s0_2() {
        super();
    }

    public s0_2(String text) {
        super(text);
    }
}
