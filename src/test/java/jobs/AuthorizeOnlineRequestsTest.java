package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.api.Session;

import com.codename1.io.Storage;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.9: web banking waits for the customer's approval of two requests; from the menu before login the customer
 * logs in on the spot, picks one of the pending requests and approves it. The menu entry is offered for two
 * countries only, named by hidden constants that no country choice of the first screen stores (each key is its
 * own text here), so the test stores one of them as the phone's country.
 */
public class AuthorizeOnlineRequestsTest {
    @Test
    public void aChosenPendingRequestIsApprovedAfterLogin() throws Exception {
        BankServer bank = start();
        // A phone the bank knows, as AppDriver.home prepares it.
        onEdt(() -> {
            Session.getInstance().loadKey(USER);
            String deviceKey = bank.getDeviceKey(USER);
            Session.getInstance().saveKey(deviceKey, bank.getCertificate(USER, deviceKey));
            return null;
        });
        String login = bank.requestWebApproval(USER, "Login to online banking from Chrome");
        String payment = bank.requestWebApproval(USER, "Payment of AED 1,200.00 to Sara Ahmed");
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        onEdt(() -> Storage.getInstance().writeObject(text("ZkRGIQANap3phgkRnzf61g=="), text("StPemoddwTFOoYdFrFc62Q==")));
        // The menu is built with each screen: open the authenticator's, which has it.
        tap(button(text("f5o1zxGbyAzoEnCf1z/04X==")));
        field(text("EEsGfZAjkeV08YSLhPdoiw=="));
        tap(menuItem("Authorize Online Requests"));
        type(field(text("EEuSiTJskfI18OWDyLdobw==")), USER);
        type(field(text("cP0pCUs15O3uq79YBgjl9W==")), PASSWORD);
        type(field(text("BxqLUfCVSvOacHQwqcVelQ==")), await("the captcha", bank::getCaptcha));
        tap(button(text("qyzeRZtHtK4VUlkF8KB7kA==")));
        await("both requests", () -> shows("RequestId: " + login) && shows("RequestId: " + payment));
        tap(entry("RequestId: " + payment));
        await("the chosen request", () -> shows("Authorize Online Requests") && shows("Payment of AED 1,200.00 to Sara Ahmed"));
        tap(button("Approve"));
        await("the bank's answer", () -> shows("The request has been approved."));
        assertEquals(4, bank.getApprovalStatus(USER, payment));
        assertEquals(1, bank.getApprovalStatus(USER, login));
    }

}
