package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.screens.CustomerComplaintScreen;

import com.codename1.ui.Display;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-16.2: a complaint is lodged before login with the bank's classifications; the bank registers it under a
 * reference, says so, and confirms it by e-mail. The side menu offers it only when the stored country is the
 * plain "AE", which no country key is here (the keys are hidden constants, kept as their own text): the test
 * opens the screen from the login screen as that entry does.
 */
public class LodgeComplaintTest {
    @Test
    public void theBankRegistersTheComplaint() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        Display.getInstance().callSerially(() -> new CustomerComplaintScreen().execute());
        type(field("Name"), "John Smith");
        type(field("971551234567"), "971501234567");
        type(field("email"), "john.smith@example.com");
        type(field("Subject"), "Card not received");
        choose(find("the classification", SelectionPanel.class, p -> true), "Cards");
        type(find("the details", TextArea.class, t -> t.getHint() == null || t.getHint().isEmpty()),
                "My new debit card has not arrived after three weeks.");
        tap(button("Proceed"));
        await("the bank's reference", () -> showsPart("Your complaint has been registered. Reference CMP"));
        tap(button("OK"));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        assertTrue(bank.outbox().stream().anyMatch(m -> m.contains("E-mail")
                && m.contains("your complaint \"Card not received\" was registered")));
    }
}
