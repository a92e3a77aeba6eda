package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-13.1, trading limits: a limit order the market does not meet stays open; the open orders list shows it,
 * and a new limit price the market meets executes it; the orders overview then shows it executed.
 */
public class ChangeOpenOrderLimitTest {
    @Test
    public void aNewLimitPriceExecutesAnOpenOrder() throws Exception {
        BankServer bank = openTradingService("Portfolio and Orders");
        placeLimitSellOrder(bank);
        row("Trading Limits");
        openFirstEntry();
        await("the open order", () -> shows("1000") && shows("EMAAR") && shows("9.0") && shows("Open"));
        tap(button(text("CxhV2NSGJfqgf8XKJ+IlaT==")));
        await("the new limit's prompt", () -> shows("Enter New Limit #1000"));
        type(field(text("xnR6QBdt7mbeZoNoaXSZ9t==")), "8");
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        await("the bank's answer", () -> shows(text("1McKgdgqeQgPX0SDmjjRNuE3aR15poaKKuoPzAhKRxErmgRLjGuOeeXF7vUD5Ua97AYixWt/ci5iNH2rzvUxmA==") + "1000"));
        assertEquals(5845.0, bank.getBalance("1004"), 0.001);
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        row("Orders Overview");
        openFirstEntry();
        await("the executed order", () -> shows("1000") && shows("845.00") && shows("Executed"));
    }

    /** Places a limit order to sell 100 EMAAR at 9.00, above the market price of 8.45: it stays open. */
    private static void placeLimitSellOrder(BankServer bank) {
        tap(button("I Agree"));
        openRow("Emaar Properties");
        tap(button(text("SLX/0fQHmFOuSEfYpL+69N==")));
        type(field(text("xnR6QBdt7mbeZoNoaXSZ9t==")), "9");
        type(field(text("m/S/NjeBuJFgCK+dx2JmjG==")), "100");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the order number", () -> showsPart(text("Kyldd1PPB8nTjcCfmrjdIYWTyBIFgV72LRpYBJ8sIt5o+pEpde98Rc1PjycnZ17J")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(5000.0, bank.getBalance("1004"), 0.001);
    }

    /** Opens the first entry of the list (an accordion of orders). */
    private static void openFirstEntry() {
        tap(find("the first entry", Button.class, b -> inside(b, Accordion.class)));
    }

}
