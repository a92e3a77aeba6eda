package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.AppStrings;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.TextArea;

import java.util.List;

import org.junit.Test;

/**
 * J-14.5, refused on the phone: an MPIN that is not six digits, two entries that differ, or a guessable MPIN
 * (a run or a repeated digit) are refused before anything is sent.
 */
public class MpinRulesTest {
    @Test
    public void shortDifferingOrGuessableMpinsAreRefused() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("ACME MPIN Configure/Reset"));
        enterMpin("48291", "48291");
        await("the refusal of a short MPIN", () -> shows("Please enter 6 digits MPIN."));
        tap(button("OK"));
        enterMpin("482915", "482916");
        await("the refusal of a mismatch", () -> shows("MPIN mismatch: Your entered MPIN and re-entered MPIN must be the same."));
        tap(button("OK"));
        for (String guessable : new String[] {"345678", "987654", "777777"}) {
            enterMpin(guessable, guessable);
            await("the refusal of " + guessable, () -> shows("The entered MPIN is not secure. Please create a stronger MPIN."));
            tap(button("OK"));
        }
        // The form stays; no one-time password was asked for.
        await("the form", () -> shows("ACME MPIN Configuration"));
        assertFalse(showsPart("An OTP has been sent"));
    }

    /** Types the MPIN and its repetition into the form's two fields and submits them. */
    private static void enterMpin(String mpin, String again) {
        List<TextArea> fields = await("the two MPIN fields", () -> {
            List<TextArea> found = findAll(TextArea.class, t -> "MPIN".equals(t.getHint()));
            return found.size() == 2 ? found : null;
        });
        type(fields.get(0), mpin);
        type(fields.get(1), again);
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
