package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-13.1: the investment portfolio, after the risk disclosure is accepted, lists the holdings; a holding is
 * sold through the order form, the bank's quote and the confirmation; the cash account is credited.
 */
public class SellSharesTest {
    @Test
    public void sharesAreSoldAtTheQuotedPrice() throws Exception {
        BankServer bank = openTradingService("Portfolio and Orders");
        await("the risk disclosure", () -> shows("Investments carry risk; prices may go down as well as up."));
        tap(button("I Agree"));
        await("the holding", () -> shows("Emaar Properties") && shows("EMAAR") && shows("500"));
        openRow("Emaar Properties");
        // The order form shows the cash available in the trading account.
        await("the cash", () -> showsPart("AED 5000.00"));
        type(field(text("m/S/NjeBuJFgCK+dx2JmjG==")), "100");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        // The bank's quote, to confirm.
        await("the quote", () -> shows("8.45") && shows("100"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the order number", () -> showsPart(text("Kyldd1PPB8nTjcCfmrjdIYWTyBIFgV72LRpYBJ8sIt5o+pEpde98Rc1PjycnZ17J")));
        assertEquals(5845.0, bank.getBalance("1004"), 0.001);
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // The portfolio now holds the rest; the disclosure, once accepted, is not asked again.
        row("Portfolio and Orders");
        await("the rest of the holding", () -> shows("Emaar Properties") && shows("400"));
    }

}
