package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;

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
