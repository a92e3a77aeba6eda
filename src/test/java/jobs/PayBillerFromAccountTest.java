package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.core.WalletPanel;

import com.calrovio.hmobile.json.main.AppStrings;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.6 (by biller): from the account's details ("Card Settings" opens the generic bill screen) the
 * customer picks a biller and its category, sees the bill due and pays part of it from the account.
 */
public class PayBillerFromAccountTest {
    @Test
    public void payingABillerFromTheAccountLowersItsBalance() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Card Settings"));
        tap(entry(text("B+7IbhNoUaIlHfHCP9rUIX==")));
        tap(entry("Telecom Postpaid"));
        tap((Button) find("the category picker", MultiButton.class, m -> inside(m, SelectionPanel.class)).getLeadComponent());
        tap((Button) find("Telecom", MultiButton.class, m -> "Telecom".equals(m.getTextLine1())).getLeadComponent());
        tap(button(AppStrings.valueA));
        // The receipt shows the bill due at the biller and the account it is paid from.
        await("the bill", () -> shows("320.5 " + text("Bb05ZrUPKya2ks2cslJmyT==")) && shows("2-1-101-10110-784-1000123"));
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "150");
        tap(button(text("T9XIO4uRZPwmfg45+PKiDZ==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(25000.0 - 150.0, bank.getBalance("1001"), 0.001);
    }

    /** The lead button of the list entry with the header. */
    private static Button entry(String header) {
        return (Button) find("the entry \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText())).getLeadComponent();
    }

}
