package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/**
 * J-9.4: the Saxo fund transfer, opened from the trading account's services: money comes from the Saxo
 * investment account (its available withdrawal balance is shown) into the trading account at the bank's rate.
 */
public class TransferFromInvestmentAccountTest {
    @Test
    public void dollarsFromTheSaxoAccountReachTheTradingAccount() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Trading Account");
        tap(button("Services"));
        tapRow("Investment Fund Transfer");
        // "Credit" (the trading account is credited) is chosen; the account to debit is picked from the list.
        tap((Button) find("the account field", MultiButton.class, m -> inside(m, SelectionPanel.class)).getLeadComponent());
        tap((Button) find("the Saxo account", MultiButton.class, m -> "2-1-101-10722-840-3000111".equals(m.getTextLine1()))
                .getLeadComponent());
        await("the available balance", () -> shows("Available Withdrawal Balance: 12000.0"));
        type(field("USD"), "1000");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the review", () -> shows("USD 1000.00") && shows("AED 3672.50") && shows("3.6725"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the confirmation", () -> shows(text("Kylaj5YXD3pCquWsdwhmNiQZCo0bS/ifIflFunYKSh1ozxovvjAav7SybkvAO74R")));
        assertEquals(12000 - 1000, bank.getBalance("1005"), 0.001);
        assertEquals(5000 + 3672.5, bank.getBalance("1004"), 0.001);
    }

}
