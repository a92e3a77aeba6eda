package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-7.2: change a card's status (suspend it) after the one-time password. */
public class ChangeCardStatusTest {
    @Test
    public void aCardIsSuspendedAfterTheOneTimePassword() throws Exception {
        BankServer bank = service("Card Status");
        // Choosing the card asks for the one-time password the bank sends by SMS.
        choose(0, "400012******1234 - Active");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), bank.getCode("otp"));
        tap(button("Submit"));
        choose(1, "Suspend");
        tap(button("Submit"));
        await("the bank's answer", () -> shows("The status of card 400012******1234 is now Suspended."));
        assertEquals("Your card 400012******1234 is now Suspended.", bank.lastMessage(USER, "SMS"));
    }

}
