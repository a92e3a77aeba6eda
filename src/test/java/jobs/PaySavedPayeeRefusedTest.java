package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.6, refused: the generic bill screen checks only that the amount is a number; a zero amount is
 * refused by the bank, whose message the screen shows, and nothing is paid.
 */
public class PaySavedPayeeRefusedTest {
    @Test
    public void aZeroAmountIsRefusedByTheBank() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Card Settings"));
        tap(entry(text("ah1+irwmyzBgwO0NRe5/QK==")));
        await("the payee", () -> shows("Home DEWA - 2000123456"));
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "0");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the bank's refusal", () -> shows("Please enter an amount greater than zero."));
        assertEquals(25000.0, bank.getBalance("1001"), 0.001);
    }

    /** The lead button of the list entry with the header. */
    private static Button entry(String header) {
        return (Button) find("the entry \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText())).getLeadComponent();
    }

}
