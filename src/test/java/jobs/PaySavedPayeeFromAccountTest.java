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
 * J-10.6: from the account's details ("Card Settings" opens the generic bill screen) the customer pays the
 * saved payee's bill from the account; the bank debits it.
 */
public class PaySavedPayeeFromAccountTest {
    @Test
    public void payingTheSavedPayeeLowersTheBalance() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Card Settings"));
        tap(entry(text("ah1+irwmyzBgwO0NRe5/QK==")));
        await("the payee", () -> shows("Home DEWA - 2000123456"));
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "400");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(25000.0 - 400.0, bank.getBalance("1001"), 0.001);
    }

    /** The lead button of the list entry with the header. */
    private static Button entry(String header) {
        return (Button) find("the entry \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText())).getLeadComponent();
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
