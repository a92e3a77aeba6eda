package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.3, refused: paying more of a DEWA bill than the account holds passes the phone (an excess payment
 * is allowed) but the bank refuses it, the app shows the bank's message, and nothing is paid.
 */
public class PayDewaBillRefusedTest {
    @Test
    public void aPaymentOverTheBalanceIsRefused() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(card("Home DEWA"));
        tap(button("Enquire"));
        TextArea amount = find("the outstanding amount", TextArea.class, f -> "845.75".equals(f.getText()));
        type(amount, "30000");
        tap(button("Pay"));
        tap(button("Proceed "));
        await("the bank's refusal", () -> shows("Insufficient balance in account 2-1-101-10110-784-1000123."));
        tap(button("OK"));
        assertEquals(25000.0, bank.getBalance("1001"), 0.001);
    }

}
