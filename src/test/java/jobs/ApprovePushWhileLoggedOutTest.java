package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.api.Session;

import com.calrovio.hmobile.json.main.OobMessageHandler;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-15.3, logged out: a push asking to approve a web-banking request reaches the app while nobody is logged in; the
 * app asks for a login on the spot and then shows that request, which the customer approves.
 */
public class ApprovePushWhileLoggedOutTest {
    @Test
    public void thePushedRequestIsShownAfterALoginOnTheSpot() throws Exception {
        BankServer bank = start();
        // A phone the bank knows, as AppDriver.home prepares it.
        onEdt(() -> {
            Session.getInstance().loadKey(USER);
            String deviceKey = bank.getDeviceKey(USER);
            Session.getInstance().saveKey(deviceKey, bank.getCertificate(USER, deviceKey));
            return null;
        });
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        String id = bank.requestWebApproval(USER, "Login to online banking from Firefox");
        String push = bank.lastMessage(USER, "Push");
        Display.getInstance().callSerially(() -> new OobMessageHandler().push(push));
        type(field(text("EEuSiTJskfI18OWDyLdobw==")), USER);
        type(field(text("cP0pCUs15O3uq79YBgjl9W==")), PASSWORD);
        type(field(text("BxqLUfCVSvOacHQwqcVelQ==")), await("the captcha", bank::getCaptcha));
        tap(button(text("qyzeRZtHtK4VUlkF8KB7kA==")));
        await("the pushed request", () -> shows("Authorize Online Requests") && shows("Login to online banking from Firefox"));
        tap(button("Approve"));
        await("the bank's answer", () -> shows("The request has been approved."));
        assertEquals(4, bank.getApprovalStatus(USER, id));
    }
}
