package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-7.1, refused: a cheque book order without the number of leaves is refused by the app and nothing is ordered. */
public class OrderChequeBookRefusedTest {
    @Test
    public void anOrderWithoutLeavesIsRefused() throws Exception {
        BankServer bank = service("Cheque Book Request");
        await("the disclaimer", () -> showsPart("A fee of AED 1 per leaf"));
        tap(button("Ok"));
        tap(button("Submit"));
        await("the refusal", () -> shows(text("maZrAcXocA3NEj0RTK/5qLjEXQ57C1df1N53ni9wPMLodYftszq2ZhGtjs40gg7P")));
        assertEquals(0, bank.getRequests(USER, "chequeBook").size());
        assertEquals(25000, bank.getBalance("1001"), 0.001);
    }

}
