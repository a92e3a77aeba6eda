package components;

import app.core.WalletPanel;

/** Stand-in for app.core.WalletPanel (the project's row panel, under another name). */
public class RowPanel extends WalletPanel {
    public RowPanel() {
        super();
    }

    /** The Container member the twin calls k9(boolean) (SecureMailScreen.java:365). */
    public void setBorderVisible(boolean flag) {
        k9(flag);
    }
}
