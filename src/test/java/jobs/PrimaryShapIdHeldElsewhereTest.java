package jobs;

import static testsupport.AppDriver.*;

import com.codename1.components.Switch;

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
}
