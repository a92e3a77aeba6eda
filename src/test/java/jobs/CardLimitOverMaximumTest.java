package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/** J-8.1, refused: a card limit above the bank's maximum is answered with the bank's message and not saved. */
public class CardLimitOverMaximumTest {
    @Test
    public void aLimitAboveTheMaximumIsRefused() throws Exception {
        BankServer bank = openCardServices();
        row("My Cards");
        row("4000 12xx xxxx 1234");
        type(find("the withdrawal limit", TextArea.class, f -> "5000.00".equals(f.getText())), "150000");
        tap(button(text("D2efFA1+yrl0vvdU+3IHqL==")));
        await("the limits to confirm", () -> shows("150000.0"));
        tap(button(text("D2efFA1+yrl0vvdU+3IHqL==")));
        await("the bank's refusal", () -> showsPart("A card limit may not exceed"));
        assertEquals(5000.0, (Double) bank.getCard(USER, "4000001").get("withdrawalLimit"), 0.001);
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
}
