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
import com.codename1.ui.TextField;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/** J-7.9: raise a dispute on a card purchase: type, amount and remarks, the bank's summary with its fee, confirm. */
public class RaiseDisputeTest {
    @Test
    public void aConfirmedDisputeIsRegisteredAndItsFeeCharged() throws Exception {
        BankServer bank = service("Disputes");
        row(text("3pjWfaw3t6YeBijMwidmrfvANBqou2+jKcKN3tjV4dC="));
        choose(0, "Card purchase dispute");
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "120");
        type(find("the remarks field", TextField.class, f -> "".equals(f.getHint())), "Charged twice at Grocery Mart");
        tap(button(text("8Xqp/8zAZrcUPkBrSY2bav==")));
        // The bank's summary: the account, the dispute type, the amount and the type's fee.
        await("the summary", () -> shows("2-1-101-10110-784-1000123") && shows("Card purchase dispute")
                && shows("120.00") && shows("25.00"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the bank's answer", () -> showsPart("Your dispute has been registered."));
        List<Map<String, Object>> disputes = bank.getRequests(USER, "dispute");
        assertEquals(1, disputes.size());
        assertEquals("120.00", disputes.get(0).get("amount"));
        assertEquals(25000 - 25, bank.getBalance("1001"), 0.001);
    }

    /** Opens the picker of the index-th choice field on the screen and picks the option. */
    private static void choose(int index, String option) {
        MultiButton field = await("choice field " + index, () -> {
            java.util.List<MultiButton> all = findAll(MultiButton.class, m -> true);
            return all.size() > index ? all.get(index) : null;
        });
        tap((Button) field.getLeadComponent());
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
