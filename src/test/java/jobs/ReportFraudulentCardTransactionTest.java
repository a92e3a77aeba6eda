package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.io.Storage;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.4, fraud: a flagged transaction reported as fraud blocks the card at the bank, and the alert then shows as
 * fraud. (The menu entry's country is stored as the user's, as in ConfirmFlaggedCardTransactionTest.)
 */
public class ReportFraudulentCardTransactionTest {
    @Test
    public void aTransactionReportedAsFraudBlocksTheCard() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        onEdt(() -> Storage.getInstance().writeObject("userCountry", text("EnicW/C+i74zi/VBl8iMSA==")));
        tap(button(text("O0NkZ2Tli0nCYHmezfu6nv==")));
        tap(menuItem("Card Transaction Validation"));
        tap(find("the alert's button", Button.class, b -> inside(b, WalletPanel.class)));
        tap(button("Fraud"));
        tap(button("Ok"));
        await("the bank's answer", () -> shows("Request has been accepted for processing"));
        assertEquals(5, bank.getApprovalStatus(USER, "AL5001"));
        assertTrue(bank.lastMessage(USER, "SMS").contains("400012******1234 has been blocked"));
        tap(button("ok"));
        tap(menuItem("Card Transaction Validation"));
        await("the alert as fraud", () -> shows("Alert ID: AL5001") && shows("Current Status: Fraud"));
    }

    /** Opens the side menu of the current screen (once the screen can show it) and waits for the entry. */
    private static Button menuItem(String text) {
        return await("the menu entry \"" + text + "\"", () -> {
            Form f = current();
            Button b = f == null || f.getToolbar() == null ? null : findIn(f, text);
            if (b == null && f != null && f.getToolbar() != null && !f.getToolbar().isSideMenuShowing()) {
                try {
                    f.getToolbar().openSideMenu();
                } catch (RuntimeException e) {
                    // The screen is still being built; the next poll tries again.
                }
            }
            return b;
        });
    }

    private static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
            }
            if (x instanceof Container) {
                Button b = findIn((Container) x, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
