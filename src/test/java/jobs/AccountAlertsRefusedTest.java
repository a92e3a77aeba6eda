package jobs;

import static testsupport.AppDriver.*;

import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.TextArea;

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

    /** Subscribes this phone from the menu, as SubscribeToPushAlertsTest does, and waits for the accounts home. */
    private static void subscribe() {
        tap(menuItem("Subscribe Push Notifications"));
        tap(button("Yes"));
        Button agree = button("I Agree");
        registerForPush();
        tap(agree);
        tap(button("OK"));
    }

    /** Opens the side menu of the current screen (once the screen can show it) and waits for the entry. */
    private static Button menuItem(String text) {
        return await("the menu entry \"" + text + "\"", () -> {
            Form f = current();
            Button b = f == null || f.getToolbar() == null ? null : findIn(f, text);
            if (b == null && f != null && f.getToolbar() != null && !f.getToolbar().isSideMenuShowing()) {
                try {
                    f.getToolbar().openSideMenu();
                } catch (RuntimeException e) {
                    // The screen is still being built; the next poll tries again.
                }
            }
            return b;
        });
    }

    /** The button showing the text, or the button that leads the entry (a switch and its text) showing it. */
    private static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
            }
            if (x instanceof TextArea && text.equals(((TextArea) x).getText()) && c.getLeadComponent() instanceof Button) {
                return (Button) c.getLeadComponent();
            }
            if (x instanceof Container) {
                Button b = findIn((Container) x, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
