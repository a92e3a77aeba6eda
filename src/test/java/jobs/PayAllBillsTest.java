package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.1: pay every outstanding bill at once from the summary; the bank debits their total and the
 * payment is listed among the bill payment requests.
 */
public class PayAllBillsTest {
    @Test
    public void payingAllBillsDebitsTheirTotalAndListsThePayment() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(button(text("OBpJZeyWTHAy/Xm0TmUDao==")));
        // The summary lists the bills with something due (the phone bill) and their total.
        String total = text("PipPNLk8E/qV+XhVaKvGKv==") + "320.5" + text("tZybgLd1pAOJwvgl+p+eQr==");
        tap(find("the total", Button.class, b -> total.equals(b.getText())));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(25000.0 - 320.5, bank.getBalance("1001"), 0.001);
        // The requests list (from the page's title bar) shows the paid bill, once.
        await("the summary again", () -> shows(total));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(button(text("gsejlDu0kjGW6sfmt3oOmO==")));
        await("the paid request", () -> shows("Paid") && shows("AED 320.50"));
        sleep(1000);
        assertEquals(1, texts().stream().filter("Paid"::equals).count());
    }
}
