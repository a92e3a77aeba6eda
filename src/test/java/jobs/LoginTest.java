package jobs;

import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-2.1 with J-2.4: log in with user name, password and the captcha the server shows; a new device is
 * activated with the code the bank sends, and the next login reaches the accounts.
 */
public class LoginTest {
    @Test
    public void loginWithPasswordAndCaptchaReachesTheAccounts() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        // A device the bank does not know yet is activated with the code sent by SMS.
        tap(button(text("5KZ6ARmAhO0GP0ewqxZuTE==")));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), bank.getActivationCode("jsmith"));
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // Back on the landing screen; the activated device now logs in with its own key.
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        // First login on this device: the terms are accepted once.
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        tap(button("Not now"));
        // The accounts home lists the customer's accounts by category; opening the category shows both.
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        await("both accounts with their balances", () -> shows("Current Account") && shows("AED 25,000.00")
                && shows("Savings Account") && shows("USD 8,000.00"));
    }
}
