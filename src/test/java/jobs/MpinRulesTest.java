package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.AppStrings;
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

}
