package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-7.8: top up the customer's own mobile wallet from the account, confirmed with the one-time password. */
public class TopUpMobileWalletTest {
    @Test
    public void aSelfTopUpIsPaidFromTheAccount() throws Exception {
        BankServer bank = service("Mobile Top-up");
        label("Select Transaction Type");
        choose(0, "Self Payment");
        // The bank lists the customer's own number with the operator's limits.
        row("971501234567");
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "50");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the review", () -> shows("Self Payment") && shows("AED 50"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), bank.getCode("otp"));
        tap(button("Submit"));
        await("the bank's answer", () -> showsPart("Payment of AED 50.00 to 971501234567 was successful."));
        assertEquals(25000 - 50, bank.getBalance("1001"), 0.001);
    }

}
