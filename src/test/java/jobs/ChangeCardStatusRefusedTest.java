package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/** J-7.2, refused: setting an active card to active again is refused by the app and nothing is sent. */
public class ChangeCardStatusRefusedTest {
    @Test
    public void activatingAnActiveCardIsRefused() throws Exception {
        BankServer bank = service("Card Status");
        choose(0, "400012******1234 - Active");
        TextArea code = field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM="));
        String otp = bank.getCode("otp");
        type(code, otp);
        tap(button("Submit"));
        choose(1, "Activate");
        tap(button("Submit"));
        await("the refusal", () -> shows("Selected card is already active!"));
        assertEquals("Your one-time password for account 2-1-101-10110-784-1000123 is " + otp + ".",
                bank.lastMessage(USER, "SMS"));
    }

}
