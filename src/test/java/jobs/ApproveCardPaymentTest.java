package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/** J-14.3: approve an online card payment (3-D Secure step-up) waiting on the phone. */
public class ApproveCardPaymentTest {
    @Test
    public void approvingAPendingCardPaymentAuthorizesIt() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        String id = bank.requestCardPaymentApproval(USER, "Online Electronics Ltd", 120.5, "USD");
        tap(menuItem("Authorize Card Payments"));
        await("the pending payment", () -> shows("Online Electronics Ltd") && shows("USD 120.50"));
        tap(find("the payment's button", Button.class, b -> inside(b, WalletPanel.class)));
        tap(button("Approve"));
        await("the confirmation", () -> showsPart("Payment has been authorized successfully"));
        assertEquals(4, bank.getApprovalStatus(USER, id));
    }

}
