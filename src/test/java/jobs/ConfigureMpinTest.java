package jobs;

import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.AppStrings;
import com.codename1.ui.TextArea;

import java.util.List;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.5: a staff customer sets up the MPIN (confirmed with the one-time password the bank sends); the reset then
 * offered refuses the same MPIN again, which the bank recognises.
 */
public class ConfigureMpinTest {
    @Test
    public void theMpinIsSetUpAndCannotBeResetToItself() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("ACME MPIN Configure/Reset"));
        await("the set-up form", () -> shows("ACME MPIN Configuration"));
        enterMpin("482915");
        await("the code page", () -> showsPart("An OTP has been sent to your mobile number ending 4567."));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), code(bank.lastMessage(USER, "SMS")));
        tap(button("Submit"));
        await("the bank's confirmation", () -> shows("Your MPIN has been configured."));
        await("the SMS", () -> "Your MPIN was set up.".equals(bank.lastMessage(USER, "SMS")));
        tap(button("OK"));
        // Now the entry resets the MPIN; the bank compares the new one with the old.
        tap(menuItem("ACME MPIN Configure/Reset"));
        await("the reset form", () -> shows("ACME MPIN Reset"));
        enterMpin("482915");
        await("the refusal", () -> shows("Entered MPIN cannot be similar to old MPIN."));
    }

    /** Types the MPIN into both fields of the form and submits it. */
    private static void enterMpin(String mpin) {
        List<TextArea> fields = await("the two MPIN fields", () -> {
            List<TextArea> found = findAll(TextArea.class, t -> "MPIN".equals(t.getHint()));
            return found.size() == 2 ? found : null;
        });
        type(fields.get(0), mpin);
        type(fields.get(1), mpin);
        tap(button(AppStrings.submitText));
    }

}
