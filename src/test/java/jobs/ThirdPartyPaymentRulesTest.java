package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.6, its rules: a third-party number must have 12 digits and start with 254, and its amount must lie
 * between 100 and 150,000; neither is sent to the bank otherwise.
 */
public class ThirdPartyPaymentRulesTest {
    @Test
    public void aWrongNumberOrAmountIsRefusedOnThePhone() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Current Account");
        tap(button("Services"));
        tapRow("Mobile Top-up");
        label("Select Transaction Type");
        tap((Button) find("the type field", MultiButton.class, m -> true).getLeadComponent());
        tap((Button) find("ThirdParty Payment", MultiButton.class, m -> "ThirdParty Payment".equals(m.getTextLine1()))
                .getLeadComponent());

        type(field("Enter mobile number 254XXXXXXXXX"), "971501234567");
        tap(button("Next"));
        await("the number refused", () -> shows("Please enter valid mobile number") && !Display.getInstance().isInTransition());
        tap(button("ok"));

        type(field("Enter mobile number 254XXXXXXXXX"), "254712345678");
        tap(button("Next"));
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "99.5");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the amount refused", () -> shows(text("OtjUkvPkGJtErfsfCoAWhEl4rncheAIg46AzlJMROwS=") + "100"
                + text("Rh18VsAbZ1HI3WWJjAazhZ==") + "150000 AED"));
        assertEquals(25000, bank.getBalance("1001"), 0.001);
    }

}
