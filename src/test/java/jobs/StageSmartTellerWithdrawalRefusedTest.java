package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.CheckBox;

import org.junit.Test;

import server.BankServer;

/** J-12.1, refused by the bank: a cash withdrawal above the account's balance is refused with the bank's message. */
public class StageSmartTellerWithdrawalRefusedTest {
    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedByTheBank() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        openSmartTeller(bank);
        row("Withdrawal");
        row("Account Holder");
        choose(0, "John Smith");
        type(field("Mobile Number"), "0501234567");
        type(field("0.0"), "30000");
        tap(find("the terms", CheckBox.class, c -> true));
        tap(button("Submit"));
        await("the review", () -> shows("30000") && shows("+971501234567"));
        tap(button("Confirm"));
        await("the bank's refusal", () -> shows("Insufficient balance in account 2-1-101-10110-784-1000123."));
        assertEquals(0, bank.getRequests(USER, "smartTeller").size());
    }

}
