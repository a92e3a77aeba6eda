package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import app.api.Session;

import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-17.3: an unexpected fault on the app's thread ends in the error exit: the generic message, the logout at the
 * bank, the key and token dropped, and the login screen. The test injects the fault.
 */
public class ErrorExitTest {
    @Test
    public void anUnexpectedFaultLogsOutToTheLoginScreen() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        Display.getInstance().callSerially(() -> {
            throw new IllegalStateException("an unexpected fault");
        });
        await("the generic message", () -> shows("Something Went Wrong! Contact Support."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        await("the bank's end of the login", () -> !bank.isLoggedIn(USER));
        assertFalse(onEdt(() -> Session.getInstance().hasUserToken()));
    }
}
