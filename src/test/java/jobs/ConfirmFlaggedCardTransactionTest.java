package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.io.Storage;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.4: a card transaction flagged by the bank's risk management is confirmed as good by the customer.
 * The menu entry is offered for one country only, named by a hidden constant that no country choice of the
 * first screen stores (each key is its own text here), so the test stores that country as the user's.
 */
public class ConfirmFlaggedCardTransactionTest {
    @Test
    public void aFlaggedTransactionConfirmedAsGoodIsAcceptedByTheBank() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        onEdt(() -> Storage.getInstance().writeObject("userCountry", text("EnicW/C+i74zi/VBl8iMSA==")));
        // The menu is built with the accounts home: open it again from its step button.
        tap(button(text("O0NkZ2Tli0nCYHmezfu6nv==")));
        tap(menuItem("Card Transaction Validation"));
        await("the alert", () -> shows("Alert ID: AL5001") && shows("Merchant: Online Electronics Ltd")
                && shows("Current Status: Pending"));
        tap(find("the alert's button", Button.class, b -> inside(b, WalletPanel.class)));
        await("the transaction", () -> shows("Verify the Transaction") && shows("USD") && shows("899.00")
                && shows("2026-12-15"));
        tap(button("Good"));
        tap(button("Ok"));
        await("the bank's answer", () -> shows("Request has been accepted for processing"));
        assertEquals(4, bank.getApprovalStatus(USER, "AL5001"));
    }

}
