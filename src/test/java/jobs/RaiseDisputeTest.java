package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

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

}
