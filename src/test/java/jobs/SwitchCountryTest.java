package jobs;

import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;

import org.junit.Test;

/**
 * J-16.12: an IPC customer switches to another of the IPC countries; the bank switches, the login checks run
 * again and the accounts home reloads in that country.
 */
public class SwitchCountryTest {
    @Test
    public void theAccountsReloadInTheChosenCountry() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("Switch Country"));
        // The country the customer banks in now is not offered.
        WalletPanel kenya = find("Kenya", WalletPanel.class, w -> text("K4KVDo9Niq5LBcEETwBWpS==").equals(w.getHeaderText()));
        await("only the other country", () -> findAll(WalletPanel.class, w -> true).size() == 1);
        tap(onEdt(() -> (Button) kenya.getLeadComponent()));

        await("the login country", () -> showsPart("You are logged in from "));
        tap(button("ok"));
        answerSecurityQuestion();
        await("the accounts in the new country", () -> showsPart("Last login: ")
                && shows(" " + text("MJWM1ax9ORtqMoYri7hfmG==")));
    }
}
