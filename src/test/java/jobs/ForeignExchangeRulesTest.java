package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.3, its rules: an exchange over the debit account's balance is refused with the bank's message and moves
 * nothing; buying a currency the customer holds no account in opens a call deposit account in it.
 */
public class ForeignExchangeRulesTest {
    @Test
    public void overTheBalanceIsRefusedAndANewCurrencyOpensACallDeposit() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(menuItem("FX Buy/Sell"));
        tapRow("2-1-101-10110-784-1000123");
        button("Select your own currency if not listed");
        tapRow("2-1-101-20110-840-2000456");
        // USD 10,000 costs AED 36,725, more than the AED 25,000 held.
        type(field("0.00"), "10000");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        tap(button("Confirm"));
        tap(button("I Agree"));
        await("the refusal", () -> shows("Insufficient balance in account 2-1-101-10110-784-1000123.")
                && !Display.getInstance().isInTransition());
        assertEquals(25000, bank.getBalance("1001"), 0.001);
        assertEquals(8000, bank.getBalance("1002"), 0.001);

        // The review stays; the step bar leads back to the accounts home.
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        tap(button(text("O0NkZ2Tli0nCYHmezfu6nv==")));
        await("the accounts home", () -> showsPart("Last login: "));
        tap(menuItem("FX Buy/Sell"));
        tapRow("2-1-101-10110-784-1000123");
        tap(button("Select your own currency if not listed"));
        // The picker offers the bank's currencies the customer holds no account in.
        tap((Button) find("its value", MultiButton.class, m -> inside(m, SelectionPanel.class)).getLeadComponent());
        await("the currencies", () -> shows("EUR") && shows("GBP") && shows("INR") && !shows("USD"));
        tap((Button) find("EUR", MultiButton.class, m -> "EUR".equals(m.getTextLine1())).getLeadComponent());
        await("the form for a new account", () -> shows("EUR (Call deposit account will be opened[20430])")
                && shows("4.02"));
        type(field("0.00"), "500");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        tap(button("Confirm"));
        tap(button("I Agree"));
        String answer = await("the bank's answer", () -> {
            for (String t : texts()) {
                if (t != null && t.startsWith("Transfer of EUR 500.00 to ")) {
                    return t;
                }
            }
            return null;
        });
        // 500 EUR at 4.02 AED; the new account's number is in the answer.
        assertEquals(25000 - 2010, bank.getBalance("1001"), 0.001);
        String account = answer.substring("Transfer of EUR 500.00 to ".length(), answer.indexOf(" completed"));
        assertEquals(500, bank.getBalance(account), 0.001);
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
