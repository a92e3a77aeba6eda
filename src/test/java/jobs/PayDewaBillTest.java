package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.3: pay a DEWA bill from the saved EasyPay number on the bill payment page: the enquiry shows what
 * is outstanding, part of it is paid from the account after a confirmation, and the bank confirms.
 */
public class PayDewaBillTest {
    @Test
    public void payingPartOfADewaBillLowersTheBalance() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(card("Home DEWA"));
        tap(button("Enquire"));
        TextArea amount = find("the outstanding amount", TextArea.class, f -> "845.75".equals(f.getText()));
        type(amount, "500");
        tap(button("Pay"));
        await("the confirmation", () -> shows("Confirm Payment") && shows("2000123456") && shows("500"));
        tap(button("Proceed "));
        await("the bank's answer", () -> shows("Your payment of AED 500.00 for EasyPay number 2000123456 was successful. Reference DW00000001."));
        assertEquals(25000.0 - 500.0, bank.getBalance("1001"), 0.001);
    }

}
