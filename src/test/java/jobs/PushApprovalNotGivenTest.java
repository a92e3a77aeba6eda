package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.8, not approved: a request rejected on the registered device is reported as rejected and the service stays
 * closed; a wait the customer cancels is withdrawn at the bank.
 */
public class PushApprovalNotGivenTest {
    @Test
    public void aRejectedOrCancelledRequestKeepsTheServiceClosed() throws Exception {
        BankServer bank = openCardServicesAwaitingPushApproval();
        String first = await("the pushed request", () -> requestId(bank));
        bank.answerApproval(USER, first, false);
        await("the rejection", () -> shows("Dear customer, your request has been rejected."));
        tap(button("ok"));
        tap(entry("Card Services"));
        await("the wait for the approval", () -> showsPart("sent a push notification to your registered device"));
        String second = await("the second pushed request", () -> first.equals(requestId(bank)) ? null : requestId(bank));
        tap(button("Cancel"));
        await("the cancellation", () -> shows("Dear customer, your request has been cancelled."));
        assertEquals(7, bank.getApprovalStatus(USER, second));
        assertFalse(shows("My Cards"));
    }
}
