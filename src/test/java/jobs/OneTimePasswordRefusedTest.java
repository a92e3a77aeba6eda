package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.1, refused: a code that is not six digits is refused on the phone; a wrong code is refused with the bank's
 * message and the service stays closed.
 */
public class OneTimePasswordRefusedTest {
    @Test
    public void aMalformedOrWrongCodeKeepsTheServiceClosed() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tap(entry("Current Account"));
        tap(button("Services"));
        tap(entry("Card Services"));
        await("the code page", () -> showsPart("An OTP has been sent"));
        String sent = code(bank.lastMessage(USER, "SMS"));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), "12345");
        tap(button("Submit"));
        await("the refusal of a short code", () -> shows(text("Gp43KBQxjT0MteTlelf8Vm5XhqeDZeNreXfYSQmlHEmuG8VYeMYNTMz36FVCxxuF")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        String wrong = sent.equals("999999") ? "999998" : "999999";
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), wrong);
        tap(button("Submit"));
        await("the bank's refusal", () -> showsPart("The OTP entered is not correct."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // The code page stays; the service did not open.
        button("Submit");
        assertFalse(shows("My Cards"));
    }

}
