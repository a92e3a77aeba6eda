package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;

import org.junit.Test;

import server.BankServer;

/** J-7.3, refused: an amount that is no number is refused by the app, a zero amount by the bank, with its message; nothing is recorded. */
public class EnterAccountActionAmountRefusedTest {
    @Test
    public void aNonNumberOrZeroAmountIsRefused() throws Exception {
        BankServer bank = service("Cash Order");
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "abc");
        tap(button("Submit"));
        await("the app's refusal", () -> shows(text("Gp02WGPbnQ9HttYmkbu3Ja57LpTPkKLlMIEh7sY9oHd=")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "0");
        tap(button("Submit"));
        await("the bank's refusal", () -> shows("Please enter an amount greater than zero."));
        assertEquals(0, bank.getRequests(USER, "amount").size());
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
