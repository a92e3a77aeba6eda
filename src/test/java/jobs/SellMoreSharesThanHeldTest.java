package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-13.1, its rule: a sell order for more units than the portfolio holds is refused before it is sent. */
public class SellMoreSharesThanHeldTest {
    @Test
    public void aSellOrderOverTheHoldingIsRefused() throws Exception {
        BankServer bank = openTradingService("Portfolio and Orders");
        tap(button("I Agree"));
        openRow("Emaar Properties");
        type(field(text("m/S/NjeBuJFgCK+dx2JmjG==")), "600");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the refusal", () -> shows(text("+WgAvQ5PoagICYQRFnMXWBradoa+ab1FzRuHGvgGQgQ9Ll8anXvXIJLgCUCujvDMkodaDUDWgR8ie3hxyVcXOI==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // Still on the order form; nothing was sold.
        field(text("m/S/NjeBuJFgCK+dx2JmjG=="));
        assertEquals(5000.0, bank.getBalance("1004"), 0.001);
    }

}
