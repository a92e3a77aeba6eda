package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.spinner.Picker;

import org.junit.Test;

import server.BankServer;

/**
 * J-7.12: change the payment date of a scheduled (dated) transaction. Cannot work here: the new date is
 * formatted with a hidden constant as the date pattern (SS("FdHf+IGM396Q/V9AaL+iGp==")), which as its own
 * text is no valid pattern, so the change ends in the app's general error before anything is sent. The
 * test covers the step up to there: the form opens with the transaction's date filled in.
 */
public class ChangeScheduledTransactionDateTest {
    @Test
    public void theChangeStopsAtTheHiddenDatePattern() throws Exception {
        BankServer bank = service("Scheduled Transactions");
        row("8101        Transfer to Sara Ahmed        AED 1200.00       Scheduled        Jan 05 2027");
        Picker date = find("the request date", Picker.class, p -> true);
        assertEquals("Jan 05 2027", onEdt(() -> new java.text.SimpleDateFormat("MMM dd yyyy", java.util.Locale.ENGLISH)
                .format(date.getDate())));
        tap(button("Change Date"));
        await("the general error", () -> shows("Something Went Wrong! Contact Support."));
        assertEquals("Jan 05 2027", bank.getRequests(USER, "dated").get(0).get("processDate"));
    }

}
