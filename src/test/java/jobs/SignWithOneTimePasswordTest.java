package jobs;

import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/** J-14.1: a service that needs a one-time password opens after the code the bank sent by SMS is entered. */
public class SignWithOneTimePasswordTest {
    @Test
    public void theCodeSentBySmsOpensTheCardServices() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tap(entry("Current Account"));
        tap(button("Services"));
        tap(entry("Card Services"));
        // The code page asks the bank for a code and shows where it went.
        await("the code page", () -> shows(text("pagOqnMHTfqKUyCKFHut2keLcmTaYlSVnuBa2y/Utwo="))
                && showsPart("An OTP has been sent to your mobile number ending 4567."));
        // The code is taken as pasted, with a blank after it.
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), code(bank.lastMessage(USER, "SMS")) + " ");
        tap(button("Submit"));
        await("the card services", () -> shows("My Cards") && shows("Reset Card PIN"));
    }

}
