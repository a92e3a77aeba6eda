package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.4, its rules: the account to debit must be chosen before anything is sent, and an amount over the Saxo
 * account's available withdrawal balance is refused by the bank: the app shows its error and nothing moves.
 */
public class InvestmentTransferRulesTest {
    @Test
    public void noAccountOrTooMuchIsRefused() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Trading Account");
        tap(button("Services"));
        tapRow("Investment Fund Transfer");
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "100");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the missing account", () -> shows("Please Select Debit Account!") && !Display.getInstance().isInTransition());
        tap(button("OK"));

        tap((Button) find("the account field", MultiButton.class, m -> inside(m, SelectionPanel.class)).getLeadComponent());
        tap((Button) find("the Saxo account", MultiButton.class, m -> "2-1-101-10722-840-3000111".equals(m.getTextLine1()))
                .getLeadComponent());
        await("the available balance", () -> shows("Available Withdrawal Balance: 12000.0"));
        type(field("USD"), "20000");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the refusal", () -> shows(text("sMYXnQDHdK/2mB51wcVSiCeudmFPFO3fe+tImwhIXgXdho8AdXs6SEo1kZvRot/y")));
        assertEquals(12000, bank.getBalance("1005"), 0.001);
        assertEquals(5000, bank.getBalance("1004"), 0.001);
    }

}
