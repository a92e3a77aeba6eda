package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.4, refused and rejected: authorising a SARS request the balance cannot cover is refused with the
 * bank's message; rejecting it is accepted, with the warning about penalties, and nothing is paid.
 */
public class RejectSarsPaymentTest {
    @Test
    public void anUncoveredRequestIsRefusedAndCanBeRejected() throws Exception {
        BankServer bank = service("SARS eFiling");
        row("SARS-VAT-2026-11 - AED 30000.00 due 31/12/2026");
        tap(button("Authorize"));
        await("the bank's refusal", () -> shows("Insufficient balance in account 2-1-101-10110-784-1000123."));
        tap(button("Ok"));
        tap(button("Reject"));
        await("the answer", () -> showsPart("Your SARS eFiling Rejection request has been accepted for processing."));
        assertEquals(25000.0, bank.getBalance("1001"), 0.001);
        assertEquals("Rejected", bank.getRequests(USER, "sars").get(1).get("status"));
    }

}
