package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.3: buy foreign currency between own accounts (the "FX Buy/Sell" module of the UAE menu): from the AED
 * current account to the USD savings account at the bank's rate, agreeing to the exchange notice.
 */
public class ExchangeBetweenOwnAccountsTest {
    @Test
    public void buyingDollarsDebitsDirhamsAtTheBanksRate() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(menuItem("FX Buy/Sell"));
        tapRow("2-1-101-10110-784-1000123");
        // The accounts to credit: the other own accounts, or a currency the customer holds no account in.
        button("Select your own currency if not listed");
        tapRow("2-1-101-20110-840-2000456");
        await("the rate", () -> shows("3.6725"));
        type(field("0.00"), "1000");
        await("the debit amount", () -> shows("3672.5"));
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the review", () -> shows("AED 3672.5") && shows("USD 1000.0") && shows("Spot"));
        tap(button("Confirm"));
        tap(button("I Agree"));
        await("the bank's answer", () -> showsPart("Transfer of USD 1000.00 to 2-1-101-20110-840-2000456 completed"));
        assertEquals(25000 - 3672.5, bank.getBalance("1001"), 0.001);
        assertEquals(8000 + 1000, bank.getBalance("1002"), 0.001);
    }

    /**
     * Opens the side menu of the current screen and waits for its entry showing the text (the menu can be
     * opened once the screen has finished showing).
     */
    private static Button menuItem(String text) {
        return await("the menu entry \"" + text + "\"", () -> {
            try {
                current().getToolbar().openSideMenu();
            } catch (RuntimeException notShownYet) {
                return null;
            }
            return findIn(current(), text);
        });
    }

}
