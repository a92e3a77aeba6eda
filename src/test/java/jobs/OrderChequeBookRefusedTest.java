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

/** J-7.1, refused: a cheque book order without the number of leaves is refused by the app and nothing is ordered. */
public class OrderChequeBookRefusedTest {
    @Test
    public void anOrderWithoutLeavesIsRefused() throws Exception {
        BankServer bank = service("Cheque Book Request");
        await("the disclaimer", () -> showsPart("A fee of AED 1 per leaf"));
        tap(button("Ok"));
        tap(button("Submit"));
        await("the refusal", () -> shows(text("maZrAcXocA3NEj0RTK/5qLjEXQ57C1df1N53ni9wPMLodYftszq2ZhGtjs40gg7P")));
        assertEquals(0, bank.getRequests(USER, "chequeBook").size());
        assertEquals(25000, bank.getBalance("1001"), 0.001);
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
