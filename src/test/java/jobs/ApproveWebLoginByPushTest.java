package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.OobMessageHandler;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.9 through J-15.3: web banking asks for approval; the push that the bank sends reaches the logged-in app,
 * which shows the request; approving it tells the bank.
 */
public class ApproveWebLoginByPushTest {
    @Test
    public void approvingAPushedWebRequestApprovesItAtTheBank() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        String id = bank.requestWebApproval(USER, "Login to online banking from Chrome");
        String push = bank.lastMessage(USER, "Push");
        // CN1 hands a push to the app's push callback on its own thread.
        Display.getInstance().callSerially(() -> new OobMessageHandler().push(push));
        await("the request", () -> shows("Authorize Online Requests") && shows("Login to online banking from Chrome"));
        tap(button("Approve"));
        await("the bank's answer", () -> showsPart("The request has been approved."));
        assertEquals(4, bank.getApprovalStatus(USER, id));
    }
}
