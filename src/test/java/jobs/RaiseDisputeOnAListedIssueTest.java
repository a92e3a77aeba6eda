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

/** J-7.9, the other way in: a dispute on one of the issues the bank lists (ATM cash not dispensed). */
public class RaiseDisputeOnAListedIssueTest {
    @Test
    public void aDisputeOnAListedIssueCarriesItsDescription() throws Exception {
        BankServer bank = service("Disputes");
        row(text("A9uedicr1JBvVFf0KNwJCv6JAPBc0Y4OwJH/WjnHOfU="));
        // The bank lists the known issues; the chosen one comes back with its description.
        choose(0, "Cash not dispensed");
        tap(button(text("8Xqp/8zAZrcUPkBrSY2bav==")));
        await("the issue's description", () -> shows("Cash not dispensed")
                && shows("The ATM debited the account but did not dispense the cash."));
        choose(0, "ATM dispute");
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "500");
        type(find("the remarks field", TextField.class, f -> "".equals(f.getHint())), "ATM at Marina Mall");
        tap(button(text("8Xqp/8zAZrcUPkBrSY2bav==")));
        await("the summary", () -> shows("Cash not dispensed") && shows("ATM dispute") && shows("500.00"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the bank's answer", () -> showsPart("Your dispute has been registered."));
        List<Map<String, Object>> disputes = bank.getRequests(USER, "dispute");
        assertEquals(1, disputes.size());
        assertEquals("Cash not dispensed", disputes.get(0).get("issue"));
        // An ATM dispute has no fee.
        assertEquals(25000, bank.getBalance("1001"), 0.001);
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
