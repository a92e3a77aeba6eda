package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.MultiButton;
import com.codename1.components.Switch;
import com.codename1.ui.Button;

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

    /** Opens the account picker and chooses the option. */
    private static void choose(String option) {
        tap((Button) find("the account picker", MultiButton.class, m -> inside(m, SelectionPanel.class)).getLeadComponent());
        tap((Button) option(option).getLeadComponent());
    }

    /** Logs in, opens the current account's services and the named one. */
    private static void service(String name) throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Services"));
        row(name);
    }
}
