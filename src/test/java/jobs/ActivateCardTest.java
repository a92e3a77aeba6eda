package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;
/** J-8.3: a new card is activated with its expiry and CVV, and its first PIN is set. */
public class ActivateCardTest {
    @Test
    public void aNewCardIsActivatedWithItsFirstPin() throws Exception {
        BankServer bank = openCardServices();
        row("Activate New Card");
        // Only the card that is not active yet is offered.
        choose("Select VISA Card", "400077******5555");
        choose("Card Expiry Month", "03");
        choose("Card Expiry Year", "29");
        type(field("CVV"), "321");
        type(field("New PIN"), "2468");
        type(field("Re-Type New PIN"), "2468");
        tap(button("Submit"));
        await("the confirmation", () -> shows("Do you want to proceed?"));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        await("the bank's answer", () -> shows("Your card 400077******5555 has been activated and its PIN set."));
        assertEquals(Boolean.TRUE, bank.getCard(USER, "4000004").get("active"));
        assertEquals("2468", bank.getCard(USER, "4000004").get("pin"));
    }
}
