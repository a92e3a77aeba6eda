package jobs;

import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;

import org.junit.Test;

import server.BankServer;

/** J-14.2: the code a phone wallet asks for, to add the customer's card, is shown in the app. */
public class ShowWalletCardCodeTest {
    @Test
    public void theWalletsPendingCodeIsShown() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        String otp = bank.requestWalletOtp(USER, "4000001", "Google Pay");
        tap(menuItem("Card Verification Code"));
        await("the pending request", () -> shows("Wallet: Google Pay"));
        tap(find("the request's button", Button.class, b -> inside(b, WalletPanel.class)));
        await("the code", () -> shows("OTP for adding the card to wallet") && shows(otp) && shows("400012******1234"));
        tap(button("OK"));
        // Back on the list of pending codes (the queue).
        await("the list again", () -> shows("Wallet: Google Pay"));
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
