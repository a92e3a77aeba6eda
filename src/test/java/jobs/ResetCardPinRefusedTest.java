package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-8.2, refused: new PINs that differ are refused on the phone; a wrong CVV is refused by the bank with its
 * message; the PIN stays as it was.
 */
public class ResetCardPinRefusedTest {
    @Test
    public void mismatchedPinsOrAWrongCvvLeaveThePinUnchanged() throws Exception {
        BankServer bank = openCardServices();
        row("Reset Card PIN");
        choose("Select VISA Card", "400012******1234");
        choose("Card Expiry Month", "12");
        choose("Card Expiry Year", "27");
        type(field("CVV"), "123");
        type(field("New PIN"), "1122");
        type(field("Re-Type New PIN"), "1123");
        tap(button("Submit"));
        await("the refusal on the phone", () -> shows("New PINs do not match!"));
        tap(button("Ok"));
        type(field("Re-Type New PIN"), "1122");
        type(field("CVV"), "999");
        tap(button("Submit"));
        await("the bank's refusal", () -> shows("Incorrect CVV entered."));
        assertEquals("4321", bank.getCard(USER, "4000001").get("pin"));
    }
}
