package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.OobMessageHandler;
import com.codename1.ui.Display;

import org.junit.Test;

/**
 * J-15.3: a push message reaches the logged-in app through CN1's push callback and is kept in the notification
 * history; the bare "You have a message" notice is not kept.
 */
public class ReceivePushMessageTest {
    @Test
    public void aPushMessageIsKeptAndShownInTheHistory() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        Display.getInstance().callSerially(() -> new OobMessageHandler().push("You have a message"));
        deliver("Your card ending 1234 was used for USD 899.00 at Online Electronics Ltd.");
        tap(menuItem("Notifications"));
        await("the message", () -> shows("Notifications (1)")
                && shows("Your card ending 1234 was used for USD 899.00 at Online Electronics Ltd."));
        assertFalse(shows("You have a message"));
    }
}
