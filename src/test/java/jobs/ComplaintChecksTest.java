package jobs;

import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.screens.CustomerComplaintScreen;

import com.codename1.ui.Display;
import com.codename1.ui.TextArea;

import org.junit.Test;

/**
 * J-16.2, the form's checks: each gap is named in the order of the form (name, a customer's 22-digit account,
 * 12-digit mobile, 11-digit landline when given, e-mail, subject, classification, details); an e-mail address
 * the app lets through but the bank does not is refused with the bank's message. The screen is opened as the
 * side menu entry does (see LodgeComplaintTest).
 */
public class ComplaintChecksTest {
    @Test
    public void eachGapIsNamedAndTheBanksRefusalShown() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        Display.getInstance().callSerially(() -> new CustomerComplaintScreen().execute());

        refused("Kindly enter valid name !");
        type(field("Name"), "John Smith");
        tap(button("Customer"));
        refused("Kindly enter valid account number !");
        type(field("0201010203111050123456"), "0201010110110784100012");
        refused("Kindly enter valid mobile number !");
        type(field("971551234567"), "971501234567");
        type(field("97141234567"), "4123456");
        refused("Kindly enter valid landline number !");
        type(field("97141234567"), "");
        refused("Kindly enter valid email id !");
        type(field("email"), "john.smith@example");
        type(field("Subject"), "No");
        refused("Kindly enter valid subject !");
        type(field("Subject"), "Card not received");
        refused("Kindly select valid classification !");
        choose(find("the classification", SelectionPanel.class, p -> true), "Cards");
        TextArea details = find("the details", TextArea.class, t -> t.getHint() == null || t.getHint().isEmpty());
        type(details, "Bad");
        refused("Kindly enter valid content !");
        type(details, "My new debit card has not arrived after three weeks.");
        tap(button("Proceed"));
        await("the bank's refusal", () -> shows("Please enter a valid e-mail address."));
        tap(button("OK"));
        button("Proceed");
    }

    /** Proceeds; the gap is named and the form stays open. */
    private static void refused(String message) {
        tap(button("Proceed"));
        await("\"" + message + "\"", () -> shows(message));
        tap(button("OK"));
        button("Proceed");
    }
}
