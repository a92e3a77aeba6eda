package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/** J-7.3: enter an amount for an account action (a cash order) and send it to the bank. */
public class EnterAccountActionAmountTest {
    @Test
    public void theAmountIsSentAsARequestOnTheAccount() throws Exception {
        BankServer bank = service("Cash Order");
        // The amount row is labelled with the account's currency.
        label(text("7aku3FFpgy3+Ib3en+VNO3IGwE2LpMecGxxYodSNYfI=") + "AED)");
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "150");
        tap(button("Submit"));
        await("the confirmation", () -> shows(text("Kylaj5YXD3pCquWsdwhmNiQZCo0bS/ifIflFunYKSh1ozxovvjAav7SybkvAO74R")));
        List<Map<String, Object>> requests = bank.getRequests(USER, "amount");
        assertEquals(1, requests.size());
        assertEquals("150.00", requests.get(0).get("amount"));
        assertEquals("1001", requests.get(0).get("accountId"));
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
