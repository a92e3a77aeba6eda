package g2;

import com.codename1.ui.Image;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.Button. */
public class g_2 extends com.codename1.ui.Button implements ui.Icon {
    public g_2() {
        super();
    }

    public g_2(String text) {
        super(text);
    }

    public g_2(String text, String uiid) {
        super(text, uiid);
    }

    public g_2(Image icon) {
        super(icon);
    }

    public g_2(String text, Image icon) {
        super(text, icon);
    }

    /** setCapsTextDefault(boolean) */
    public static void X7(boolean capsText) {
        setCapsTextDefault(capsText);
    }

    /** addActionListener(ActionListener) */
    public void A7(ActionListener listener) {
        addActionListener(listener);
    }

    /** addActionListener(ActionListener), for listeners written against the event alias. */
    public void A7(i2.b_2 listener) {
        addActionListener(listener);
    }

    /** getText() */
    public String a() {
        return getText();
    }

    /** setIcon(Image) */
    public void h(Image icon) {
        setIcon(icon);
    }

    /** getIconStyleComponent(), as the Component alias. */
    public o_2 t() {
        return o_2.of(getIconStyleComponent());
    }

    /** setTextPosition(int) */
    public void t7(int position) {
        setTextPosition(position);
    }

    /** setText(String) */
    public void v(String text) {
        setText(text);
    }
}
