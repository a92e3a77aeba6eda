package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import com.codename1.ui.Display;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/** J-3.2: a user who forgot the user name has it sent to the e-mail address the bank knows. */
public class ForgotUserNameTest {
    @Test
    public void theUserNameIsSentToTheRegisteredEmail() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem("Forgot Username"));
        // An e-mail address other than the registered one is refused with the bank's message.
        search("aisha@example.org", "7000321");
        await("the refusal", () -> showsPart("not the one registered for this account"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        search("aisha.rahman@example.com", "7000321");
        await("the confirmation", () -> shows("Username has been sent to the registered email."));
        assertTrue(bank.lastMessage("arahman", "E-mail").contains("your mobile banking user name is arahman"));
        tap(button("Ok"));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
    }

    /** Fills the e-mail and the account's last digits; the search starts when the digits are done. */
    private static void search(String email, String lastDigits) {
        type(field("E-Mail"), email);
        TextArea digits = find("the account digits", TextArea.class, f -> f.getHint() != null && f.getHint().startsWith("Last "));
        onEdt(() -> {
            digits.setText(lastDigits);
            Display.getInstance().onEditingComplete(digits, lastDigits);
            return null;
        });
    }

}
