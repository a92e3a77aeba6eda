package jobs;

import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/** J-7.10: view the account's statement summary: one block per entry, the account and currency below. */
public class ViewStatementSummaryTest {
    @Test
    public void theSummaryListsTheAccountsEntries() throws Exception {
        service("Statement Summary");
        // One block per entry, newest first, headed by its currency, kind and number; the account below.
        String bill = text("z9/iyYqiRD+/QAIAca05Uk==") + "AED - Debit" + text("w+udeOLirUYYi4j4La7jwg==") + "BILL4411";
        await("the summary", () -> shows(bill)
                && shows(text("z9/iyYqiRD+/QAIAca05Uk==") + "AED - Credit" + text("w+udeOLirUYYi4j4La7jwg==") + "SAL2412")
                && shows(text("i5G6RV61uYcdA6YwNmVFGi/UNlFJw5IlngDa/z+kpa1=") + "AED 2-1-101-10110-784-1000123"));
        // Opening a block shows the entry's name, date and amount.
        row(bill);
        await("the entry", () -> shows("Electricity bill") && shows("28/12/2024") && shows("-2000.00"));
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
