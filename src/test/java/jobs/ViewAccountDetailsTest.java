package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J-5.2: an account tapped on the accounts home shows its number, name, nickname and balance, and one
 * button for each action its service options allow (Smart Teller only in the customer's own country).
 */
public class ViewAccountDetailsTest {
    @Test
    public void anAccountShowsItsDetailsAndTheActionsItsOptionsAllow() throws Exception {
        // The customer's own country, so that the account's Smart Teller button is offered.
        home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Current Account");
        await("the current account's details", () -> shows("Account Details") && shows("2-1-101-10110-784-1000123")
                && shows("John Smith") && shows("Current Account") && shows("AED 25,000.00"));
        assertEquals(Arrays.asList("Card Details", "Card Settings", "Card Limits", "Smart Teller", "Services"), actions());

        // The savings account has neither card settings nor Smart Teller among its options.
        tap(button(text("O0NkZ2Tli0nCYHmezfu6nv==")));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Savings Account");
        await("the savings account's details", () -> shows("2-1-101-20110-840-2000456") && shows("USD 8,000.00"));
        assertEquals(Arrays.asList("Card Details", "Card Limits", "Services"), actions());
        assertTrue(!shows("AED 25,000.00"));
    }

    /** Taps the row of the accounts list whose header shows the text. */
    private static void tapRow(String header) {
        WalletPanel row = find("the row \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText()));
        tap(onEdt(() -> (Button) row.getLeadComponent()));
    }

    /** The texts of the action buttons under the details (not the title bar's nor the step bar's), in order. */
    private static List<String> actions() {
        List<String> texts = new ArrayList<String>();
        for (Button b : findAll(Button.class, b -> !"TitleCommand".equals(b.getUIID())
                && !text("772yonZ05/gijZ26dI8Ram==").equals(b.getUIID()))) {
            texts.add(b.getText());
        }
        return texts;
    }
}
