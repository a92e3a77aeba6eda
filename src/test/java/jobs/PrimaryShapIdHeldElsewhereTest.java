package jobs;

import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.Switch;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.5, refused: while another bank holds the customer's primary ShapID, making it primary here is
 * refused by the scheme; the app explains why and turns the switch back, and nothing changes at the bank.
 */
public class PrimaryShapIdHeldElsewhereTest {
    @Test
    public void thePrimarySwitchTurnsBack() throws Exception {
        BankServer bank = service("PayShap Settings");
        bank.registerPrimaryShapIdElsewhere(USER);
        Switch primary = find("the primary switch", Switch.class, s -> true);
        flip(primary);
        await("the refusal", () -> title("Unsuccessful!"));
        tap(button("Ok"));
        await("the switch turned back", () -> !primary.isOn());
        // Opened again, the bank still gives the ShapID with the bank's suffix.
        tap(button("Cancel"));
        row("PayShap Settings");
        await("the unchanged ShapID", () -> shows("0501234567@XMB"));
    }

    /** Whether the current form is a dialog with the title. */
    private static boolean title(String t) {
        return current() instanceof com.codename1.ui.Dialog && t.equals(current().getTitle());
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
