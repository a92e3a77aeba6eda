package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;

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
