package k1;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.components.Accordion. */
public class a_2 extends com.codename1.components.Accordion implements g2.ContainerNames<a_2>, ui.Icon {
    public a_2() {
        super();
    }

    /** addContent(Component, Component). */
    public void f9(Component header, Component body) {
        addContent(header, body);
    }

    /** setAutoClose(boolean). */
    public void i9(boolean autoClose) {
        setAutoClose(autoClose);
    }

    /** setBackgroundItemUIID(String). */
    public void j9(String uiid) {
        setBackgroundItemUIID(uiid);
    }
}
