package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Component;
import com.codename1.ui.Dialog;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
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

    /** Opens Smart Teller on the current account and passes its one-time password. */
    private static void openSmartTeller(BankServer bank) {
        account("Current Account");
        tap(button("Smart Teller"));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), bank.getCode("otp"));
        tap(button("Submit"));
        label("Select Service");
    }

    /** Opens the picker of the index-th choice field on the screen and picks the option. */
    private static void choose(int index, String option) {
        MultiButton field = await("choice field " + index, () -> {
            java.util.List<MultiButton> all = findAll(MultiButton.class, m -> true);
            return all.size() > index ? all.get(index) : null;
        });
        tap((Button) field.getLeadComponent());
        tap((Button) find(option, MultiButton.class, m -> option.equals(m.getTextLine1())).getLeadComponent());
    }
    /** Opens the account's details from the home, opening the account groups until its row shows. */
    private static void account(String name) {
        long end = System.currentTimeMillis() + 30000;
        while (findAll(WalletPanel.class, w -> name.equals(w.getHeaderText())).isEmpty()
                && System.currentTimeMillis() < end) {
            for (Button header : headers()) {
                if (!findAll(WalletPanel.class, w -> name.equals(w.getHeaderText())).isEmpty()) {
                    break;
                }
                tap(header);
                sleep(2000);
            }
            sleep(500);
        }
        row(name);
    }

    /** The buttons that open the account groups on the home. */
    private static java.util.List<Button> headers() {
        return findAll(Button.class, b -> inside(b, Accordion.class) && !inside(b, WalletPanel.class));
    }

    /** Taps the list row that shows the text, through the button the row leads with. */
    private static void row(String text) {
        Component c = find("a row \"" + text + "\"", Component.class, x -> x instanceof Label && text.equals(((Label) x).getText())
                || x instanceof TextArea && text.equals(((TextArea) x).getText()));
        while (c.getParent().getLeadComponent() == null) {
            c = c.getParent();
        }
        tap((Button) c.getParent().getLeadComponent());
    }
}
