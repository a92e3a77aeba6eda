package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Component;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.1: choose a transfer type. The transfers module lists the accounts; the current account offers the bank's
 * transfer types and the internal transfer; after the one-time password the form of the chosen type opens with
 * the saved beneficiaries of that type only.
 */
public class ChooseTransferTypeTest {
    @Test
    public void theChosenTypeOpensItsFormWithItsBeneficiaries() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(button(text("jieTbYdZaxmDBFt+/Rl60y==")));
        tapRow("2-1-101-10110-784-1000123");
        await("the transfer types", () -> shows("Transfer within the bank") && shows("Local transfer")
                && shows("International transfer") && shows("Fund Transfer") && shows("Internal Funds Transfer")
                && shows("Fund Transfer RTC"));
        tapRow("International transfer");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the code sent", () -> bank.getCode("otp")));
        tap(button("Submit"));
        label("Priya Nair - 50100223344");
        assertFalse(showsPart("Sara Ahmed") || showsPart("Emirates Properties"));
    }

    /** Taps the list row (a WalletPanel) that shows the text. */
    private static void tapRow(String text) {
        Component p = label(text);
        while (!(p instanceof WalletPanel)) {
            p = p.getParent();
        }
        tap((com.codename1.ui.Button) ((WalletPanel) p).getLeadComponent());
    }
}
