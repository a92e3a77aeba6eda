package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.core.WalletPanel;

import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;

import org.junit.Test;

/**
 * J-16.1: the secure mail inbox lists the bank's mails with their dates; a mail is opened and answered, the
 * answer goes to the chosen department and is listed under the sent items.
 */
public class SecureMailTest {
    @Test
    public void aMailIsReadAndAnswered() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("Secure Mail"));
        await("the inbox", () -> shows("Your new debit card") && shows("15-Mar-2024") && shows("Cards Team")
                && shows("Welcome to mobile banking") && shows("10-Jan-2024"));

        tap(onEdt(() -> (Button) mailRow("Your new debit card").getLeadComponent()));
        tap(button("Reply"));
        TextArea subject = field("Subject");
        assertEquals("RE:Your new debit card", onEdt(subject::getText));
        TextArea body = find("the mail's text", TextArea.class, t -> t.getText().contains(" Cards Team wrote:"));
        type(body, "Please send the card to my branch." + onEdt(body::getText));
        choose(find("the recipient", SelectionPanel.class, p -> true), "Cards");
        tap(button("Send"));
        await("the confirmation", () -> shows("Mail has been sent successfully"));
        tap(button("OK"));

        await("the accounts home", () -> showsPart("Last login: "));
        tap(menuItem("Secure Mail"));
        // The bank acknowledges the mail in the inbox.
        await("the bank's answer", () -> shows("RE: RE:Your new debit card"));
        tap(find("the sent items tab", RadioButton.class, r -> "Sent Items".equals(r.getText())));
        await("the sent mail", () -> mailRow("RE:Your new debit card") != null);
        // The sent mail names the customer as its sender.
        assertTrue(onEdt(() -> holds(mailRow("RE:Your new debit card"), "John Smith")));
    }

    /** The row of the list that shows the subject. */
    private static WalletPanel mailRow(String subject) {
        for (WalletPanel row : findAll(WalletPanel.class, w -> true)) {
            if (onEdt(() -> holds(row, subject))) {
                return row;
            }
        }
        return null;
    }

    private static boolean holds(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof TextArea && text.equals(((TextArea) x).getText())
                    || x instanceof Container && holds((Container) x, text)) {
                return true;
            }
        }
        return false;
    }
}
