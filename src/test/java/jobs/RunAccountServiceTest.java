package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * J-5.4: an account's services list its options by name, without those that have a button of their own on the
 * account; a plain service lists the bank's records for the account, one numbered block each, with readable
 * field names.
 */
public class RunAccountServiceTest {
    @Test
    public void aPlainServiceListsTheBanksRecordsForTheAccount() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Current Account");
        tap(button("Services"));
        await("the services", () -> shows("Standing Instructions"));
        List<String> rows = rows();
        List<String> sorted = new ArrayList<String>(rows);
        Collections.sort(sorted);
        assertEquals(sorted, rows);
        // These have buttons of their own on the account.
        for (String own : Arrays.asList("Account Details", "Transfers", "Beneficiary Transfer", "Card Settings",
                "Bill Payment Services", "Smart Teller")) {
            assertFalse(own, rows.contains(own));
        }

        tapRow("Standing Instructions");
        await("the standing instruction", () -> shows("Standing Instructions # 1")
                && shows("Instruction Number") && shows("SI-2024-0007")
                && shows("Beneficiary Name") && shows("Emirates Properties")
                && shows("Amount") && shows("4500.00") && shows("Next Date") && shows("01/02/2025"));
    }

    private static void tapRow(String header) {
        WalletPanel row = find("the row \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText()));
        tap(onEdt(() -> (Button) row.getLeadComponent()));
    }

    private static List<String> rows() {
        List<String> names = new ArrayList<String>();
        for (WalletPanel w : findAll(WalletPanel.class, w -> true)) {
            names.add(w.getHeaderText());
        }
        return names;
    }
}
