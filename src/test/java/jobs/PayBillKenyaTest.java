package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.2: in Kenya (the customer banks there too and switches to it) the home offers the Kenyan bill
 * payment page: pay a saved payee's bill with a payment detail; the bank debits it and lists the request.
 */
public class PayBillKenyaTest {
    @Test
    public void payingABillInKenyaLowersTheBalance() throws Exception {
        // The bank logs the customer in to the home country first; Kenya is one switch away.
        BankServer bank = home(text("K4KVDo9Niq5LBcEETwBWpS=="));
        switchToKenya();
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(card("Home phone"));
        type(field(text("NfxGrZhIWRnDXVYHgDi2aL==")), "200");
        type(field("Payment Detail"), "March bill");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        // The summary repeats the amount, the detail and the account it is paid from.
        await("the summary", () -> shows("200") && shows("March bill") && shows("Current Account 2-1-101-10110-784-1000123"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(25000.0 - 200.0, bank.getBalance("1001"), 0.001);
        // The page's requests list shows the payment with the biller's status.
        tap(button(text("gsejlDu0kjGW6sfmt3oOmO==")));
        await("the paid request", () -> shows("Paid") && shows("AED 200.00"));
    }
}
