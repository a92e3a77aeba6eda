package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J-6.3: the home modules follow the customer's country and accounts: the step bar on top offers the country's
 * module, the accounts home and the transfers, marking the one shown; the side menu lists every module (cheque
 * deposit for an account that has it, the IPC card and the country switch for an IPC customer, the settings).
 */
public class UseHomeModulesTest {
    private static final String PAYMENTS = text("oCDS9/EyKDMpFXlcBwYNis==");
    private static final String ACCOUNTS = text("O0NkZ2Tli0nCYHmezfu6nv==");
    private static final String TRANSFERS = text("jieTbYdZaxmDBFt+/Rl60y==");

    @Test
    public void theStepBarAndTheMenuOfferTheCountrysModules() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        await("the step bar", () -> steps().equals(Arrays.asList(PAYMENTS, ACCOUNTS, TRANSFERS)));
        assertEquals(ACCOUNTS, marked());

        menuItem("Notifications");
        List<String> entries = onEdt(() -> {
            List<String> texts = new ArrayList<String>();
            collectSideCommands(current(), texts);
            return texts;
        });
        assertEquals(Arrays.asList(ACCOUNTS, TRANSFERS, PAYMENTS, "FX Buy/Sell", "Secure Mail", "Deposit Cheque",
                "IPC Digital Card", "Switch Country", text("rQHgB1uO5d/Qwqf9WrVxik==")),
                entries.subList(entries.indexOf(ACCOUNTS), entries.indexOf("Notifications")));
        onEdt(() -> {
            current().getToolbar().closeSideMenu();
            return null;
        });

        tap(find("the transfers step", Button.class, b -> TRANSFERS.equals(b.getText())));
        await("the transfers screen, marked in the step bar", () -> TRANSFERS.equals(marked()));
        tap(find("the accounts step", Button.class, b -> ACCOUNTS.equals(b.getText())));
        await("the accounts home, marked again", () -> showsPart("Last login: ") && ACCOUNTS.equals(marked()));
    }

    /** The texts of the step bar's buttons, in order. */
    private static List<String> steps() {
        List<String> texts = new ArrayList<String>();
        for (Button b : findAll(Button.class, b -> text("772yonZ05/gijZ26dI8Ram==").equals(b.getUIID()))) {
            texts.add(b.getText());
        }
        return texts;
    }

    /** The step the bar marks (the one button of its own kind, drawn with a bar under it), or null. */
    private static String marked() {
        for (Button b : findAll(Button.class, b -> text("772yonZ05/gijZ26dI8Ram==").equals(b.getUIID())
                && b.getClass().isAnonymousClass())) {
            return b.getText();
        }
        return null;
    }

}
