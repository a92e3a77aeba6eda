package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import com.codename1.ui.Display;
import com.codename1.ui.Label;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;

import server.BankServer;

/**
 * J-17.1: a touch after more than the session timeout (five minutes) since the last one ends the login: the app
 * says so, logs out at the bank and returns to the login screen; a touch within the timeout changes nothing. The
 * five minutes are not waited for: the test moves the time of the last touch back.
 */
public class SessionTimesOutTest {
    @Test
    public void aTouchAfterTheTimeoutEndsTheLogin() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        Label lastLogin = find("the last login", Label.class, l -> l.getText().startsWith("Last login: "));
        touch(lastLogin);
        sleep(1000);
        touch(lastLogin);
        sleep(1000);
        assertTrue(showsPart("Last login: "));
        assertTrue(bank.isLoggedIn(USER));

        Field lastTouch = SessionTimeoutHandler.class.getDeclaredField("sessionStart");
        lastTouch.setAccessible(true);
        onEdt(() -> {
            Date at = (Date) lastTouch.get(null);
            at.setTime(at.getTime() - 6 * 60 * 1000);
            return null;
        });
        touch(lastLogin);
        await("the timeout message", () -> shows("Session timed out. Kindly login again. "));
        tap(button("Ok"));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        await("the bank's end of the login", () -> !bank.isLoggedIn(USER));
    }

    /** A finger on the component: the form gets the press and the release. */
    private static void touch(Label on) {
        Display.getInstance().callSerially(() -> {
            int x = on.getAbsoluteX() + 2;
            int y = on.getAbsoluteY() + 2;
            on.getComponentForm().pointerPressed(x, y);
            on.getComponentForm().pointerReleased(x, y);
        });
    }
}
