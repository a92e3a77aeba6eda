package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-10.1: pay a saved payee's bill from the bill payment page; the account is debited on the server. */
public class PayBillTest {
    @Test
    public void payingASavedPayeesBillLowersTheBalance() throws Exception {
        // The country whose home offers the bill payment page.
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(card("Home phone"));
        // The bill shows what is due; the amount is typed and the bill account comes preselected.
        await("the amount due", () -> shows("320.5") && shows("Current Account 2-1-101-10110-784-1000123"));
        type(field(text("NfxGrZhIWRnDXVYHgDi2aL==")), "120");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(25000.0 - 120.0, bank.getBalance("1001"), 0.001);
    }

}
