package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-13.1, trading account: the account's screen lists the holdings; a holding is sold after the bank's check
 * of the instrument, and the order number follows.
 */
public class SellSharesFromTradingAccountTest {
    @Test
    public void aHoldingIsSoldFromTheTradingAccountScreen() throws Exception {
        BankServer bank = openTradingService("Trading Account");
        await("the holding", () -> shows("Emaar Properties") && shows("500"));
        openRow("Emaar Properties");
        await("the cash", () -> showsPart("AED 5000.00"));
        type(field(text("m/S/NjeBuJFgCK+dx2JmjG==")), "50");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        // The bank approves the order for the instrument at its price.
        await("the bank's check", () -> shows("Approved") && shows("AED 8.45") && shows("50"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the order number", () -> showsPart(text("Kyldd1PPB8nTjcCfmrjdIYWTyBIFgV72LRpYBJ8sIt5o+pEpde98Rc1PjycnZ17J")));
        assertEquals(5422.5, bank.getBalance("1004"), 0.001);
    }

}
