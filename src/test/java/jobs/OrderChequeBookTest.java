package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/** J-7.1: order a cheque book for an account from its services list. */
public class OrderChequeBookTest {
    @Test
    public void aChequeBookOrderIsSentAndItsFeeCharged() throws Exception {
        BankServer bank = service("Cheque Book Request");
        // The bank's disclaimer comes first; the form follows once it is accepted.
        await("the disclaimer", () -> showsPart("A fee of AED 1 per leaf"));
        tap(button("Ok"));
        choose("25 leaves");
        tap(button("Submit"));
        await("the review", () -> shows("Review details") && shows("25")
                && shows("The cheque book will be ready in 5 working days."));
        tap(button("Confirm"));
        await("the confirmation", () -> shows(text("Kylaj5YXD3pCquWsdwhmNiQZCo0bS/ifIflFunYKSh1ozxovvjAav7SybkvAO74R")));
        assertEquals(25000 - 25, bank.getBalance("1001"), 0.001);
    }

    /** Opens the picker of the (only) choice field and picks the option. */
    private static void choose(String option) {
        tap((Button) find("the choice field", MultiButton.class, m -> true).getLeadComponent());
        tap((Button) find(option, MultiButton.class, m -> option.equals(m.getTextLine1())).getLeadComponent());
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
