package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.6 (the third-party branch of J-7.8, whose self payment group C tests): pay a typed mobile number from the
 * account, confirmed with the one-time password.
 */
public class PayThirdPartyMobileNumberTest {
    @Test
    public void aTypedNumberIsPaidFromTheAccount() throws Exception {
        BankServer bank = topUpScreen();
        type(field("Enter mobile number 254XXXXXXXXX"), "254712345678");
        tap(button("Next"));
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "200");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the review", () -> shows("ThirdParty Payment") && shows("254712345678") && shows("AED 200"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the code sent", () -> bank.getCode("otp")));
        tap(button("Submit"));
        await("the bank's answer", () -> showsPart("Payment of AED 200.00 to 254712345678 was successful."));
        assertEquals(25000 - 200, bank.getBalance("1001"), 0.001);
    }

    /** Logs in, opens the current account's mobile payment service and chooses the third-party payment. */
    private static BankServer topUpScreen() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Current Account");
        tap(button("Services"));
        tapRow("Mobile Top-up");
        label("Select Transaction Type");
        tap((Button) find("the type field", MultiButton.class, m -> true).getLeadComponent());
        tap((Button) find("ThirdParty Payment", MultiButton.class, m -> "ThirdParty Payment".equals(m.getTextLine1()))
                .getLeadComponent());
        return bank;
    }

}
