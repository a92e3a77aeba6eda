package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.components.Switch;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import org.junit.Test;

/**
 * J-10.5: in the PayShap settings the customer makes this bank's ShapID the primary one and links it to
 * another account; the bank keeps both, as the settings show when opened again.
 */
public class SetPrimaryShapIdTest {
    @Test
    public void theShapIdBecomesPrimaryAndLinkedToTheChosenAccount() throws Exception {
        service("PayShap Settings");
        // Not primary yet: the ShapID is given with the bank's suffix.
        await("the ShapID", () -> shows("0501234567@XMB"));
        flip(find("the primary switch", Switch.class, s -> true));
        await("the answer", () -> shows(" Your Changes Have Been Saved "));
        tap(button("Ok"));
        await("the bare ShapID", () -> shows("0501234567"));
        choose("2-1-101-20110-840-2000456");
        tap(button("Confirm"));
        await("the answer", () -> shows("Account successfully linked with your ShapID"));
        tap(button("Ok"));
        // Opened again, the settings come from the bank.
        row("PayShap Settings");
        await("the saved settings", () -> shows("0501234567") && shows("2-1-101-20110-840-2000456"));
        assertTrue(onEdt(find("the primary switch", Switch.class, s -> true)::isOn));
    }

    /** Slides the switch, as a tap on it does. */
    private static void flip(Switch s) {
        onEdt(() -> {
            int x = s.getAbsoluteX() + s.getWidth() / 2;
            int y = s.getAbsoluteY() + s.getHeight() / 2;
            s.pointerPressed(x, y);
            s.pointerReleased(x, y);
            return null;
        });
    }

    /** Opens the account picker and chooses the option. */
    private static void choose(String option) {
        tap((Button) find("the account picker", MultiButton.class, m -> inside(m, SelectionPanel.class)).getLeadComponent());
        tap((Button) find(option, MultiButton.class, m -> option.equals(m.getTextLine1())).getLeadComponent());
    }

    /** Logs in, opens the current account's services and the named one. */
    private static void service(String name) throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Services"));
        row(name);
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
