package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.8: a customer whom the bank confirms by push only (no SMS one-time passwords) and whose phone is subscribed
 * to push opens a service that needs confirmation; the app asks the bank to push a request to the registered
 * device, waits, and goes on once it is approved there.
 */
public class ApproveTransactionByPushTest {
    @Test
    public void aServiceOpensOnceThePushedRequestIsApproved() throws Exception {
        BankServer bank = openCardServicesAwaitingPushApproval();
        bank.answerApproval(USER, await("the pushed request", () -> requestId(bank)), true);
        await("the card services", () -> shows("My Cards") && shows("Reset Card PIN"));
    }
}
