package jobs;

import static org.junit.Assert.assertNotNull;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-4.1: after the login the app follows what the bank says of the profile: a password that must be changed
 * ends the session with a message; after a password change in web banking the phone must be registered again.
 */
public class PostLoginRoutingTest {
    private static final String LOGIN = "qyfkNIeEpF0AVfqK4RK0nT==";

    @Test
    public void theBanksProfileFlagsRouteTheLogin() throws Exception {
        BankServer bank = start();
        onKnownPhone(bank);
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        // The bank requires a new password: the login ends with the request to change it in web banking.
        bank.requirePasswordChange(USER);
        tap(button(text(LOGIN)));
        logIn(bank, text(LOGIN));
        await("the request to change the password", () -> showsPart("please change your password through web banking"));
        tap(button("ok"));
        // Once changed there, the phone is told to register again: it forgets its registration.
        bank.changePasswordOnWeb(USER, "Harbour#2026");
        tap(button(text(LOGIN)));
        logInWith("Harbour#2026", bank);
        await("the request to register again", () -> showsPart("please re-register your device"));
        tap(button("ok"));
        // The next login is from a phone the bank does not know: it asks for the activation code.
        tap(button(text(LOGIN)));
        logInWith("Harbour#2026", bank);
        button(text("5KZ6ARmAhO0GP0ewqxZuTE=="));
        assertNotNull(bank.getActivationCode(USER));
    }

    private static void logInWith(String password, BankServer bank) {
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), USER);
        type(field(text("cP0pCUs15O3uq79YBgjl9W==")), password);
        type(field(text("BxqLUfCVSvOacHQwqcVelQ==")), await("the captcha", bank::getCaptcha));
        tap(button(text(LOGIN)));
    }
}
