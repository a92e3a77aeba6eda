package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.4: a payment request raised on SARS eFiling waits in the account's services; the customer opens it
 * and authorises it, and the bank pays it from the account.
 */
public class ApproveSarsPaymentTest {
    @Test
    public void authorisingASarsRequestPaysIt() throws Exception {
        BankServer bank = service("SARS eFiling");
        row("SARS-PAYE-2026-11 - AED 1500.00 due 31/12/2026");
        await("the request's details", () -> shows("Request Id: 9001") && shows("Transfer Amount: 1500.00"));
        tap(button("Authorize"));
        await("the answer", () -> shows("Your SARS eFiling Payment request has been accepted for processing"));
        assertEquals(25000.0 - 1500.0, bank.getBalance("1001"), 0.001);
        assertEquals("Paid", bank.getRequests(USER, "sars").get(0).get("status"));
    }

}
