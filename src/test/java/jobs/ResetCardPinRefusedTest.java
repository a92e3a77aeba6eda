package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;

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

    /** Logs in and opens the card services of the current account, past the one-time password. */
    private static BankServer openCardServices() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        row("Current Account");
        tap(button("Services"));
        row("Card Services");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the OTP", () -> bank.getCode("otp")));
        tap(button("Submit"));
        return bank;
    }

    /** Taps the list row that shows the text. */
    private static void row(String text) {
        Component p = label(text);
        while (!(p instanceof WalletPanel)) {
            p = p.getParent();
        }
        tap((Button) ((WalletPanel) p).getLeadComponent());
    }

    /** Opens the picker under the heading and chooses the option. */
    private static void choose(String heading, String option) {
        SelectionPanel picker = find("the picker \"" + heading + "\"", SelectionPanel.class,
                p -> !within(p, Label.class, heading).isEmpty());
        tap((Button) within(picker, MultiButton.class, null).get(0).getLeadComponent());
        tap((Button) option(option).getLeadComponent());
    }

}
