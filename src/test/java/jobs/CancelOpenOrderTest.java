package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-13.1, trading limits: an open order is cancelled from the open orders list; nothing is sold. */
public class CancelOpenOrderTest {
    @Test
    public void anOpenOrderIsCancelled() throws Exception {
        BankServer bank = openTradingService("Portfolio and Orders");
        placeLimitSellOrder(bank);
        row("Trading Limits");
        openFirstEntry();
        tap(button(text("l21iZ/dGC9wAWlAxENG9jx==")));
        await("the question", () -> shows(text("oMMg5ZKdswNMi3HiHYIC9xJBKZakRn+6TmJXb6tQSvZ=")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        await("the bank's answer", () -> shows(text("smsSkkpGrKn6NtEamvFVtbPdHiIjBJfEAVLr42ZhmutdwMsGnbesb0dSLeVE8RxKIu8LcPiiQWFcXTORqX6HJF==") + "1000"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        row("Orders Overview");
        openFirstEntry();
        await("the cancelled order", () -> shows("1000") && shows("Cancelled"));
        assertEquals(5000.0, bank.getBalance("1004"), 0.001);
    }
}
