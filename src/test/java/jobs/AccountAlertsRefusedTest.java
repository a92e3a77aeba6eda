package jobs;

import static testsupport.AppDriver.*;

import com.codename1.ui.CheckBox;

import org.junit.Test;

/**
 * J-15.2, refused: a chosen alert needs an amount above zero, and a choice that changes nothing is not sent.
 */
public class AccountAlertsRefusedTest {
    @Test
    public void aZeroAmountOrNoChangeIsRefused() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        subscribe();
        tap(menuItem("Manage Push Notification"));
        CheckBox credit = find("the credit alert", CheckBox.class, c -> "Credit transactions".equals(c.getText()));
        tap(credit);
        await("the credit alert chosen", credit::isSelected);
        tap(button("Proceed"));
        await("the refusal of the amount", () -> shows("Kindly enter valid amount !"));
        tap(button("OK"));
        tap(credit);
        await("the credit alert dropped", () -> !credit.isSelected());
        tap(button("Proceed"));
        await("the refusal of no change", () -> shows("No event types are subscribed/unsubscribed !"));
    }
}
