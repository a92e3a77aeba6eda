package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-7.12: cancel a scheduled (dated) transaction from the account's list of them. */
public class CancelScheduledTransactionTest {
    @Test
    public void aCancelledScheduledTransferIsNoLongerScheduled() throws Exception {
        BankServer bank = service("Scheduled Transactions");
        row("8101        Transfer to Sara Ahmed        AED 1200.00       Scheduled        Jan 05 2027");
        tap(button("Cancel Request"));
        await("the question", () -> shows("Do you want to cancel this request?"));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        await("the answer", () -> shows("Request cancelled successfully."));
        assertEquals("Cancelled", bank.getRequests(USER, "dated").get(0).get("status"));
    }

}
