package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;

import org.junit.Test;

import server.BankServer;

/** J-14.3: approve an online card payment (3-D Secure step-up) waiting on the phone. */
public class ApproveCardPaymentTest {
    @Test
    public void approvingAPendingCardPaymentAuthorizesIt() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        String id = bank.requestCardPaymentApproval(USER, "Online Electronics Ltd", 120.5, "USD");
        tap(menuItem("Authorize Card Payments"));
        await("the pending payment", () -> shows("Online Electronics Ltd") && shows("USD 120.50"));
        tap(find("the payment's button", Button.class, b -> inside(b, WalletPanel.class)));
        tap(button("Approve"));
        await("the confirmation", () -> showsPart("Payment has been authorized successfully"));
        assertEquals(4, bank.getApprovalStatus(USER, id));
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

    private static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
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
