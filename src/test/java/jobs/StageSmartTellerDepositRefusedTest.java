package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.TextField;

import org.junit.Test;

import server.BankServer;

/**
 * J-12.1, refused: a deposit over the bank's per-request limit, notes that do not add up to the amount, or
 * terms not accepted are refused by the app, each with its message, and nothing is saved.
 */
public class StageSmartTellerDepositRefusedTest {
    @Test
    public void aDepositBreakingTheRulesIsNotSaved() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        openSmartTeller(bank);
        row("Deposit");
        row("Account Holder");
        choose(0, "John Smith");
        type(field("Mobile Number"), "0501234567");
        type(field("0.0"), "60000");
        tap(button("Submit"));
        await("the limit", () -> shows("Amount entered exceeds the maximum limit 50000.0!"));
        tap(button("Ok"));
        type(field("0.0"), "1500");
        type(find("the 1000 notes", TextField.class, f -> "1000".equals(f.getName())), "1");
        tap(button("Submit"));
        await("the notes", () -> shows("Please provide valid denominations!"));
        tap(button("OK"));
        type(find("the 500 notes", TextField.class, f -> "500".equals(f.getName())), "1");
        tap(button("Submit"));
        await("the terms", () -> shows("Please check terms & conditions"));
        tap(button("Ok"));
        assertEquals(0, bank.getRequests(USER, "smartTeller").size());
    }

}
