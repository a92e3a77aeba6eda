package jobs;

import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.Preferences;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.6: on a device activated in the app (which keeps the authenticator seed the bank hands out), the
 * authenticator shows the customer's current six-digit code, the one the bank expects.
 */
public class ShowAuthenticatorCodeTest {
    @Test
    public void theAuthenticatorShowsTheBanksCurrentCode() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(button(text("5KZ6ARmAhO0GP0ewqxZuTE==")));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), bank.getActivationCode(USER));
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // On the landing screen: the authenticator, for this user.
        tap(button(text("f5o1zxGbyAzoEnCf1z/04X==")));
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), USER);
        tap(button(text("8+YuRgxm7EZmlEZ3eVPFqP==")));
        String deviceKey = onEdt(() -> Preferences.getInstance().getPrefString(USER));
        await("the bank's current code", () -> shows(spaced(bank.getAuthenticatorCode(USER, deviceKey))));
    }
}
