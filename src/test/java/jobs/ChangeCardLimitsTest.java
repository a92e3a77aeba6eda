package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.TextArea;
import com.codename1.ui.events.ActionEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import server.BankServer;

/** J-8.1: card services list the account's cards; a card's limits are shown, changed, confirmed and saved. */
public class ChangeCardLimitsTest {
    @Test
    public void aNewWithdrawalLimitIsConfirmedAndSaved() throws Exception {
        BankServer bank = openCardServices();
        row("My Cards");
        await("both cards of the account", () -> shows("4000 12xx xxxx 1234") && shows("5200 98xx xxxx 9876"));
        row("4000 12xx xxxx 1234");
        // The card's page shows its current deposit and withdrawal limits.
        TextArea withdrawal = find("the withdrawal limit", TextArea.class, f -> "5000.00".equals(f.getText()));
        await("the deposit limit", () -> shows("20000.00"));
        // The card's channels picker is opened and closed again without a change.
        SelectionPanel channels = find("the channels picker", SelectionPanel.class, p -> true);
        tap(onEdt(() -> (Button) firstOf(channels, MultiButton.class).getLeadComponent()));
        option("E-Commerce");
        // The phone's back key closes the picker.
        onEdt(() -> {
            Form picker = current();
            picker.dispatchCommand(picker.getBackCommand(), new ActionEvent(picker.getBackCommand()));
            return null;
        });
        type(withdrawal, "6500");
        tap(button(text("D2efFA1+yrl0vvdU+3IHqL==")));
        // The confirmation lists the new limits; its own button saves them.
        await("the limits to confirm", () -> shows("6500.0") && shows("20000.0"));
        assertEquals(1, Collections.frequency(texts(), "ATM"));
        tap(button(text("D2efFA1+yrl0vvdU+3IHqL==")));
        await("the success message", () -> shows(text("Kylaj5YXD3pCquWsdwhmNiQZCo0bS/ifIflFunYKSh1ozxovvjAav7SybkvAO74R")));
        assertEquals(6500.0, (Double) bank.getCard(USER, "4000001").get("withdrawalLimit"), 0.001);
        assertEquals(20000.0, (Double) bank.getCard(USER, "4000001").get("depositLimit"), 0.001);
        assertEquals(Arrays.asList("ATM", "POS", "E-Commerce"), bank.getCard(USER, "4000001").get("channels"));
    }

}
