package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/** J-14.3, other answers: with nothing pending the user is told so; a declined payment is rejected at the bank. */
public class DeclineCardPaymentTest {
    @Test
    public void nothingPendingIsToldAndADeclinedPaymentIsRejected() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("Authorize Card Payments"));
        await("the notice", () -> shows("There are no outstanding payment requests on your cards."));
        tap(button("ok"));
        String id = bank.requestCardPaymentApproval(USER, "Travel Deals Inc", 2400, "EUR");
        tap(menuItem("Authorize Card Payments"));
        tap(find("the payment's button", Button.class, b -> inside(b, WalletPanel.class)));
        await("the payment", () -> shows("Travel Deals Inc") && shows("EUR 2400.00"));
        tap(button("Decline"));
        await("the confirmation", () -> showsPart("Payment has been rejected successfully"));
        assertEquals(5, bank.getApprovalStatus(USER, id));
    }

}
