package app.trade;

import i2.a_2;
import i2.b_2;

/**
 * Listener of a holding's detail button. It holds the panel and the holding's values, all fixed
 * at construction, and forwards them with the event to AccountPanel.showInfo.
 */
public final class DetailListener implements b_2 {
    public final AccountPanel panel;
    public final String title;
    public final String subtitle;
    public final String message;
    public final String detail;
    public final String footer;

    public DetailListener(AccountPanel panel, String title, String subtitle, String message, String detail, String footer) {
        this.panel = panel;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.detail = detail;
        this.footer = footer;
    }

    @Override
    public final void l(a_2 event) {
        // The values go out in constructor order, which is the parameter order of showInfo.
        AccountPanel.showInfo(panel, title, subtitle, message, detail, footer, event);
    }
}
