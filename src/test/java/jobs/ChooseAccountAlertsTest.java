package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.CheckBox;
import com.codename1.ui.Component;
import com.codename1.ui.TextArea;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/**
 * J-15.2: on a phone subscribed to push alerts, the customer chooses the alerts of an account (a debit alert above
 * an amount, the salary alert); the bank keeps that choice.
 */
public class ChooseAccountAlertsTest {
    @Test
    public void theChosenAlertsAreKeptByTheBank() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        subscribe();
        tap(menuItem("Manage Push Notification"));
        await("the account's alerts", () -> shows("2-1-101-10110-784-1000123") && shows("Debit transactions")
                && shows("Salary credited"));
        CheckBox debit = find("the debit alert", CheckBox.class, c -> "Debit transactions".equals(c.getText()));
        TextArea debitAmount = fieldAfter(debit);
        tap(debit);
        // Checking an alert opens its amount for editing.
        await("the debit amount enabled", debitAmount::isEnabled);
        type(debitAmount, "500");
        tap(find("the salary alert", CheckBox.class, c -> "Salary credited".equals(c.getText())));
        tap(button("Proceed"));
        await("the summary", () -> shows("Subscribed[Amount:500]") && shows("Subscribed"));
        tap(button("Save"));
        await("the acceptance", () -> shows("Your subscription for Push Notification service is accepted."));
        Map<String, Double> alerts = new LinkedHashMap<String, Double>();
        alerts.put("1", 500.0);
        alerts.put("3", 0.0);
        assertEquals(alerts, bank.getAlerts(USER, 1001));
    }

    /** The field placed right after the component in its container. */
    private static TextArea fieldAfter(Component c) {
        return onEdt(() -> (TextArea) c.getParent().getComponentAt(c.getParent().getComponentIndex(c) + 1));
    }
}
