package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-8.2: a card's PIN is reset with the card's expiry and CVV, after the user confirms. */
public class ResetCardPinTest {
    @Test
    public void thePinIsResetWithTheCardsExpiryAndCvv() throws Exception {
        BankServer bank = openCardServices();
        row("Reset Card PIN");
        choose("Select VISA Card", "400012******1234");
        choose("Card Expiry Month", "12");
        choose("Card Expiry Year", "27");
        type(field("CVV"), "123");
        type(field("New PIN"), "1122");
        type(field("Re-Type New PIN"), "1122");
        tap(button("Submit"));
        await("the confirmation", () -> shows("Do you want to proceed?"));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        await("the bank's answer", () -> shows("The PIN of your card 400012******1234 has been changed."));
        assertEquals("1122", bank.getCard(USER, "4000001").get("pin"));
        // Back to the card services once the message is read.
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        label("Reset Card PIN");
    }
}
