package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.CheckBox;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.2 with the bank-internal form (PaymentPage; the local, RTC and PayShap forms end the same way): the form
 * fills from the bank, but its submit formats the payment date with a hidden constant as the date pattern, which
 * cannot work here: the app shows its generic error and no money moves.
 */
public class TransferWithinTheBankTest {
    @Test
    public void theSubmitStopsAtTheHiddenDatePattern() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(button(text("jieTbYdZaxmDBFt+/Rl60y==")));
        tapRow("2-1-101-10110-784-1000123");
        tapRow("Transfer within the bank");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the code sent", () -> bank.getCode("otp")));
        tap(button("Submit"));
        tapRow("Sara Ahmed - 2-1-102-10110-784-3000789");

        // The bank's details of the beneficiary: same currency, so the rate is 1.
        await("the form", () -> shows("2-1-101-10110-784-1000123") && shows("AED") && shows("1.0 "));
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "500");
        type(field(text("FTM7mx4UDsoak+Bl363jkN==")), "Rent");
        tap(find("the terms box", CheckBox.class, c -> true));
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the generic error", () -> shows(text("Gp13EHBohI7OnuVxcym0IyrxVo0YcpNhfCSaHS3xyu3=")));
        assertEquals(25000, bank.getBalance("1001"), 0.001);
    }

}
