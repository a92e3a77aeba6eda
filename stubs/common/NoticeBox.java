package common;

import app.core.WalletPanel;

/** Stand-in for app.core.WalletPanel (the project's two-line panel, under another name). */
public class NoticeBox extends WalletPanel {
    public NoticeBox() {
        super();
    }

    /** setFirstText(String) */
    public void setContent(String text) {
        setFirstText(text);
    }

    /** setFirstTitle(String) */
    public void setCaption(String uiid) {
        setFirstTitle(uiid);
    }
}
