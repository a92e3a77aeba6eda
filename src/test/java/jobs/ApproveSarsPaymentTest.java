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

/**
 * J-10.4: a payment request raised on SARS eFiling waits in the account's services; the customer opens it
 * and authorises it, and the bank pays it from the account.
 */
public class ApproveSarsPaymentTest {
    @Test
    public void authorisingASarsRequestPaysIt() throws Exception {
        BankServer bank = service("SARS eFiling");
        row("SARS-PAYE-2026-11 - AED 1500.00 due 31/12/2026");
        await("the request's details", () -> shows("Request Id: 9001") && shows("Transfer Amount: 1500.00"));
        tap(button("Authorize"));
        await("the answer", () -> shows("Your SARS eFiling Payment request has been accepted for processing"));
        assertEquals(25000.0 - 1500.0, bank.getBalance("1001"), 0.001);
        assertEquals("Paid", bank.getRequests(USER, "sars").get(0).get("status"));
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
