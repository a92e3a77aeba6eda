package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.CheckBox;
import com.codename1.ui.Dialog;
import com.codename1.ui.TextField;
import com.codename1.ui.spinner.Picker;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/**
 * J-12.1: pre-stage a Smart Teller cash deposit for the branch counter (account holder, amount split into
 * notes, terms accepted), then find it among the account's requests.
 */
public class StageSmartTellerDepositTest {
    @Test
    public void aStagedDepositIsSavedAndListedWithItsNotes() throws Exception {
        // Smart Teller is offered for the accounts of the country the app was set up for.
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        openSmartTeller(bank);
        row("Deposit");
        row("Account Holder");
        choose(0, "John Smith");
        type(field("Mobile Number"), "0501234567");
        type(field("0.0"), "1500");
        type(find("the 1000 notes", TextField.class, f -> "1000".equals(f.getName())), "1");
        type(find("the 500 notes", TextField.class, f -> "500".equals(f.getName())), "1");
        tap(find("the terms", CheckBox.class, c -> true));
        tap(button("Submit"));
        await("the review", () -> shows("John Smith") && shows("+971501234567") && shows("1500")
                && shows("1000.0 (1)") && shows("500.0 (1)"));
        tap(button("Confirm"));
        await("the bank's answer", () -> showsPart("Your request has been saved. Request number "));
        List<Map<String, Object>> staged = bank.getRequests(USER, "smartTeller");
        assertEquals(1, staged.size());
        assertEquals("Deposit", staged.get(0).get("transactionType"));
        assertEquals("1500.00", staged.get(0).get("amount"));
        String number = (String) staged.get(0).get("requestNumber");
        tap(button("OK"));

        // Back on the accounts: the request is listed for today's period, with its notes.
        openSmartTeller(bank);
        row("View Requests");
        find("the period", Picker.class, p -> true);
        tap(button("Submit"));
        label("Teller Transaction Request # 1");
        // The list asks the bank for a further page at once; the details open once that has come back.
        sleep(1000);
        await("the list without a progress dialog", () -> !(current() instanceof Dialog));
        tap(button("Show Details  : " + number));
        await("the request's details", () -> shows("Pending at branch") && shows("1000.0 (1)") && shows("500.0 (1)"));
    }

}
