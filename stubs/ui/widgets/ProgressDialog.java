package ui.widgets;

import com.codename1.ui.Component;

/** Stand-in for com.codename1.components.Accordion. */
public class ProgressDialog extends com.codename1.components.Accordion implements ui.Icon {
    public ProgressDialog() {
        super();
    }

    /** Accordion.addContent(Component, Component) */
    public void addPanels(Component header, Component body) {
        addContent(header, body);
    }

    /** Accordion.setAutoClose(boolean) */
    public void setCancelable(boolean autoClose) {
        setAutoClose(autoClose);
    }

    /** Accordion.setHeaderUIID(String) */
    public void setTitle(String uiid) {
        setHeaderUIID(uiid);
    }

    /** Accordion.removeContent(Component) */
    public void setHeader(Component header) {
        removeContent(header);
    }

    /** Accordion.removeContent(Component) */
    public void setFooter(Component body) {
        removeContent(body);
    }

    /** Container.revalidate() */
    public void pack() {
        revalidate();
    }
}
