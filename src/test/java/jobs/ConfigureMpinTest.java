package jobs;

import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.AppStrings;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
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

    /** Opens the side menu of the current screen (once the screen can show it) and waits for the entry. */
    private static Button menuItem(String text) {
        return await("the menu entry \"" + text + "\"", () -> {
            Form f = current();
            Button b = f == null || f.getToolbar() == null ? null : findIn(f, text);
            if (b == null && f != null && f.getToolbar() != null && !f.getToolbar().isSideMenuShowing()) {
                try {
                    f.getToolbar().openSideMenu();
                } catch (RuntimeException e) {
                    // The screen is still being built; the next poll tries again.
                }
            }
            return b;
        });
    }

    /** The button showing the text, or the button that leads the entry (a switch and its text) showing it. */
    private static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
            }
            if (x instanceof TextArea && text.equals(((TextArea) x).getText()) && c.getLeadComponent() instanceof Button) {
                return (Button) c.getLeadComponent();
            }
            if (x instanceof Container) {
                Button b = findIn((Container) x, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
