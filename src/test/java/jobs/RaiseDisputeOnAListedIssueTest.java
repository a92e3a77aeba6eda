package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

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

}
