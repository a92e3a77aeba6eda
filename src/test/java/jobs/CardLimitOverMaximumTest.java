package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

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

}
