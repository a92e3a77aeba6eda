package g2;

import com.codename1.ui.Graphics;
import com.codename1.ui.Label;

/** Stand-in for com.codename1.ui.Label (painting through the Graphics alias). */
public class FormRow extends Label implements ui.Icon {
    public FormRow(String text) {
        super(text);
    }

    public FormRow(String text, String uiid) {
        super(text, uiid);
    }

    @Override
    public void paint(Graphics g) {
        paint(new GraphicsContext(g));
    }

    /** paint(Graphics) */
    public void paint(GraphicsContext g) {
        super.paint(g.real());
    }

    /** setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }
}
