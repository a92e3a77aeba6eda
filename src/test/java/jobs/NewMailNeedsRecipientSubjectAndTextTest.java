package jobs;

import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.ui.Button;
import com.codename1.ui.Tabs;

import org.junit.Test;

/**
 * J-16.1, a new mail: it is not sent without a recipient, without a subject, or without a text; each gap is
 * named to the user.
 */
public class NewMailNeedsRecipientSubjectAndTextTest {
    @Test
    public void aMailWithAGapIsNotSent() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("Secure Mail"));
        // The button under the inbox starts a new mail.
        tap(find("the new-mail button", Button.class, b -> "".equals(b.getText()) && "Button".equals(b.getUIID())
                && !inside(b, Tabs.class)));
        field("Subject");

        tap(button("Send"));
        refused("Kindly select the mail to !");
        choose(find("the recipient", SelectionPanel.class, p -> true), "Customer Service");
        tap(button("Send"));
        refused("Kindly enter valid mail subject !");
        type(field("Subject"), "Statement copy");
        tap(button("Send"));
        refused("Kindly enter valid mail content !");
    }

    /** The refusal is shown and closed; the new mail stays open. */
    private static void refused(String message) {
        await("\"" + message + "\"", () -> shows(message));
        tap(button("OK"));
        button("Send");
    }
}
