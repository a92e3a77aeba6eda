package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-10.1, refused: an amount over the biller's limit is stopped on the phone, one over the balance by the bank. */
public class PayBillRefusedTest {
    @Test
    public void amountsOverTheLimitOrTheBalanceAreRefused() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(card("Home phone"));
        // Over the biller's maximum: the phone refuses before anything is sent.
        type(field(text("NfxGrZhIWRnDXVYHgDi2aL==")), "150000");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        String overMaximum = text("EKKNsnH0daYuvljJdDBsUwsCEye4UGWN0V/BCiLZz0Ofb6Zuc0AAX5Sfpoz5Vkwc") + "100000.0";
        await("the maximum amount", () -> shows(overMaximum));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        // Within the limit but over the balance: the bank refuses and the phone shows why.
        type(field(text("NfxGrZhIWRnDXVYHgDi2aL==")), "30000");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the bank's refusal", () -> shows("Insufficient balance in account 2-1-101-10110-784-1000123."));
        assertEquals(25000.0, bank.getBalance("1001"), 0.001);
    }

}
