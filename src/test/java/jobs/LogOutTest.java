package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-17.2: logging out asks first; once confirmed the bank ends the login and the app returns to the login screen. */
public class LogOutTest {
    @Test
    public void aConfirmedLogoutEndsTheLogin() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        String logout = text("zEhcOo1zk0dWFfiUG3cPoQ==");
        tap(menuItem(logout));
        // Declined: the customer stays.
        tap(button(text("8/TqhI/BxDOr+pOoKAxs6P==")));
        await("the accounts home", () -> showsPart("Last login: "));
        assertTrue(bank.isLoggedIn(USER));

        tap(menuItem(logout));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        await("the bank's end of the login", () -> !bank.isLoggedIn(USER));
    }

}
