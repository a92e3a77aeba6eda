package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-13.1, trading limits: a limit order the market does not meet stays open; the open orders list shows it,
 * a new limit the bank refuses leaves it open, and a new limit price the market meets executes it; the orders
 * overview then shows it executed.
 */
public class ChangeOpenOrderLimitTest {
    @Test
    public void aNewLimitPriceExecutesAnOpenOrder() throws Exception {
        BankServer bank = openTradingService("Portfolio and Orders");
        placeLimitSellOrder(bank);
        row("Trading Limits");
        openFirstEntry();
        await("the open order", () -> shows("1000") && shows("EMAAR") && shows("9.0") && shows("Open"));
        // A limit the bank refuses shows its message and leaves the order open to another try.
        tap(button(text("CxhV2NSGJfqgf8XKJ+IlaT==")));
        type(field(text("xnR6QBdt7mbeZoNoaXSZ9t==")), "0");
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        await("the refusal", () -> shows("Please enter a limit price greater than zero."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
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
}
