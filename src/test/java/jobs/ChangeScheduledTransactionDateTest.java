package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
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

    /** Logs in, opens the current account's services and the named one. */
    private static BankServer service(String name) throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Services"));
        row(name);
        return bank;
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
