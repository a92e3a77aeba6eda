package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.io.Storage;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.4, fraud: a flagged transaction reported as fraud blocks the card at the bank, and the alert then shows as
 * fraud. (The menu entry's country is stored as the user's, as in ConfirmFlaggedCardTransactionTest.)
 */
public class ReportFraudulentCardTransactionTest {
    @Test
    public void aTransactionReportedAsFraudBlocksTheCard() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        onEdt(() -> Storage.getInstance().writeObject("userCountry", text("EnicW/C+i74zi/VBl8iMSA==")));
        tap(button(text("O0NkZ2Tli0nCYHmezfu6nv==")));
        tap(menuItem("Card Transaction Validation"));
        tap(find("the alert's button", Button.class, b -> inside(b, WalletPanel.class)));
        tap(button("Fraud"));
        tap(button("Ok"));
        await("the bank's answer", () -> shows("Request has been accepted for processing"));
        assertEquals(5, bank.getApprovalStatus(USER, "AL5001"));
        assertTrue(bank.lastMessage(USER, "SMS").contains("400012******1234 has been blocked"));
        tap(button("ok"));
        tap(menuItem("Card Transaction Validation"));
        await("the alert as fraud", () -> shows("Alert ID: AL5001") && shows("Current Status: Fraud"));
    }

}
