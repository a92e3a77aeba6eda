package widgets;

import com.codename1.ui.Image;

/** Stand-in for com.codename1.ui.Button. */
public class Button extends com.codename1.ui.Button implements ui.Icon {
    public Button(String text) {
        super(text);
    }

    public Button(Image icon) {
        super(icon);
    }

    /** setUIID(String) */
    public void setStyleName(String uiid) {
        setUIID(uiid);
    }

    /** setUIID(String): the code names the button's style with it. */
    @Override
    public void setName(String uiid) {
        setUIID(uiid);
    }

    /** paint(Graphics), with the Graphics alias that subclasses override. */
    public void paint(Graphics g) {
        super.paint(g.real());
    }

    @Override
    public void paint(com.codename1.ui.Graphics g) {
        paint(new Graphics(g));
    }
}
