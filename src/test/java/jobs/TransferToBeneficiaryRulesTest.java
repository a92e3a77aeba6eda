package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.2, its rules: the purpose of payment is required and printable; a transfer above the bank's large-transfer
 * threshold is asked about once more with the bank's own text, and declining it sends nothing.
 */
public class TransferToBeneficiaryRulesTest {
    @Test
    public void aMissingPurposeIsRefusedAndALargeTransferCanBeDeclined() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(button(text("jieTbYdZaxmDBFt+/Rl60y==")));
        tapRow("2-1-101-10110-784-1000123");
        tapRow("International transfer");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the code sent", () -> bank.getCode("otp")));
        tap(button("Submit"));
        tapRow("Priya Nair - 50100223344");

        // 300,000 INR is AED 13,200 plus the charge, above the bank's threshold of AED 10,000.
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "300000");
        SelectionPanel code = find("the purpose code", SelectionPanel.class, p -> !p.hasSelection());
        tapLead(find("its field", MultiButton.class, m -> m.getParent() == code));
        tapLead(find("the code \"Family support\"", MultiButton.class, m -> "Family support".equals(m.getTextLine1())));
        tap(find("the terms box", CheckBox.class, c -> true));
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the purpose refused", () -> shows(text("Gp19VFBkpK2TksFvetl5MnbTb9zlDI88S+LQjDZg+hp="))
                && !Display.getInstance().isInTransition());
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        // Each character of the purpose is checked, also after a leading space.
        type(field(text("FTM7mx4UDsoak+Bl363jkN==")), " Rent for caf\u00e9");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the character refused", () -> showsPart("invalid character '\u00e9'"));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));

        type(field(text("FTM7mx4UDsoak+Bl363jkN==")), "Family support");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        await("the bank's question", () -> shows("You are about to transfer AED 13225.00. Do you want to continue?")
                && !Display.getInstance().isInTransition());
        tap(button(text("S75+94E03exkGaOmyZcKwJ==")));
        // Back on the review, which can be confirmed again.
        await("the review", () -> shows("300000 INR") && findAll(Button.class,
                b -> text("5m70zsSLbs0U9Pwp1xDOAe==").equals(b.getText()) && b.isEnabled()).size() == 1);
        assertEquals(25000, bank.getBalance("1001"), 0.001);
    }
}
