package jobs;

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
 * J-7.6: list the account's payments and receipts for a date range.
 * Cannot work here: the two dates are formatted with a hidden constant as the date pattern
 * (SS("FdHf+IGM396Q/V9AaL+iGp==")), which as its own text is no valid pattern, so the search ends in the
 * app's general error before anything is sent. The test covers the job up to that step.
 */
public class ListPaymentsAndReceiptsTest {
    @Test
    public void theSearchStopsAtTheHiddenDatePattern() throws Exception {
        service("Payments and Receipts");
        // The search form: the period's two dates and Submit.
        label(text("PdUiQJ56Q286CUQNxmgTrS=="));
        label(text("mD5SJOLVsoWj6aOgeSLhIE=="));
        await("the two dates", () -> findAll(Picker.class, p -> true).size() == 2);
        tap(button("Submit"));
        await("the general error", () -> shows("Something Went Wrong! Contact Support."));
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
