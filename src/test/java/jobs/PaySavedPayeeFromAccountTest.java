package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.6: from the account's details ("Card Settings" opens the generic bill screen) the customer pays the
 * saved payee's bill from the account; the bank debits it.
 */
public class PaySavedPayeeFromAccountTest {
    @Test
    public void payingTheSavedPayeeLowersTheBalance() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Card Settings"));
        tap(entry(text("ah1+irwmyzBgwO0NRe5/QK==")));
        await("the payee", () -> shows("Home DEWA - 2000123456"));
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "400");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(25000.0 - 400.0, bank.getBalance("1001"), 0.001);
    }

    /** The lead button of the list entry with the header. */
    private static Button entry(String header) {
        return (Button) find("the entry \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText())).getLeadComponent();
    }

}
