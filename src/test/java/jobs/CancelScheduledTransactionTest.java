package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/** J-7.12: cancel a scheduled (dated) transaction from the account's list of them. */
public class CancelScheduledTransactionTest {
    @Test
    public void aCancelledScheduledTransferIsNoLongerScheduled() throws Exception {
        BankServer bank = service("Scheduled Transactions");
        row("8101        Transfer to Sara Ahmed        AED 1200.00       Scheduled        Jan 05 2027");
        tap(button("Cancel Request"));
        await("the question", () -> shows("Do you want to cancel this request?"));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        await("the answer", () -> shows("Request cancelled successfully."));
        assertEquals("Cancelled", bank.getRequests(USER, "dated").get(0).get("status"));
    }

    /** Logs in, opens the current account's services and the named one. */
    private static BankServer service(String name) throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Services"));
        row(name);
        return bank;
    }

    /** Opens the account's details from the home, opening the account groups until its row shows. */
    private static void account(String name) {
        long end = System.currentTimeMillis() + 30000;
        while (findAll(WalletPanel.class, w -> name.equals(w.getHeaderText())).isEmpty()
                && System.currentTimeMillis() < end) {
            for (Button header : headers()) {
                if (!findAll(WalletPanel.class, w -> name.equals(w.getHeaderText())).isEmpty()) {
                    break;
                }
                tap(header);
                sleep(2000);
            }
            sleep(500);
        }
        row(name);
    }

    /** The buttons that open the account groups on the home. */
    private static java.util.List<Button> headers() {
        return findAll(Button.class, b -> inside(b, Accordion.class) && !inside(b, WalletPanel.class));
    }

    /** Taps the list row that shows the text, through the button the row leads with. */
    private static void row(String text) {
        Component c = find("a row \"" + text + "\"", Component.class, x -> x instanceof Label && text.equals(((Label) x).getText())
                || x instanceof TextArea && text.equals(((TextArea) x).getText()));
        while (c.getParent().getLeadComponent() == null) {
            c = c.getParent();
        }
        tap((Button) c.getParent().getLeadComponent());
    }
}
