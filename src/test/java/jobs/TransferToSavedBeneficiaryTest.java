package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.2: make a transfer to a saved beneficiary (the international remittance form): amount in the beneficiary's
 * currency, purpose, purpose code, terms; the review shows the converted amount and the charge; the bank debits
 * both, and the refreshed accounts home shows the new balance.
 */
public class TransferToSavedBeneficiaryTest {
    @Test
    public void aTransferAbroadIsDebitedWithItsCharge() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(button(text("jieTbYdZaxmDBFt+/Rl60y==")));
        tapRow("2-1-101-10110-784-1000123");
        tapRow("International transfer");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the code sent", () -> bank.getCode("otp")));
        tap(button("Submit"));
        tapRow("Priya Nair - 50100223344");

        // 10,000 INR at the bank's rate of 0.044 AED.
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "10000");
        await("the converted amount", () -> shows("440.0"));
        type(field(text("FTM7mx4UDsoak+Bl363jkN==")), "Family support");
        SelectionPanel code = find("the purpose code", SelectionPanel.class, p -> !p.hasSelection());
        tapLead(onEdt(() -> {
            for (int i = 0; i < code.getComponentCount(); i++) {
                if (code.getComponentAt(i) instanceof MultiButton) {
                    return code.getComponentAt(i);
                }
            }
            return null;
        }));
        tapLead(find("the code \"Family support\"", MultiButton.class, m -> "Family support".equals(m.getTextLine1())));
        tap(find("the terms box", CheckBox.class, c -> true));
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));

        await("the review", () -> shows("Priya Nair") && shows("10000 INR") && shows("440.0 AED") && shows("25.00"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        await("the bank's answer", () -> showsPart("Your transfer of INR 10000.00 to Priya Nair has been submitted."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        assertEquals(25000 - 440 - 25, bank.getBalance("1001"), 0.001);

        // The accounts home reloads the accounts on its refresh button.
        await("the accounts home", () -> showsPart("Last login: "));
        tap(button(text("RMAb1umT9R1ngF3yIOCPBU==")));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        await("the new balance", () -> shows("AED 24,535.00"));
    }
}
