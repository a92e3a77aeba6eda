package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Label;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.BankServer;
/** J-8.4: a card's wallet tokens are listed and one is suspended; the list then offers to activate it again. */
public class ManageCardTokensTest {
    @Test
    public void aTokenIsSuspended() throws Exception {
        BankServer bank = openCardServices();
        row("Card Token Management");
        choose("Select VISA Card", "400012******1234 - Active");
        tap(button("Load Card Tokens"));
        await("the card's token", () -> shows("TKN-00001") && shows("Google Pay") && shows("Active"));
        tap(button("Suspend"));
        await("the bank's answer", () -> shows("Token Suspended Successfully"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // The list is loaded again: the token is suspended and may be activated again.
        button("Activate");
        await("the suspended token", () -> shows("Suspended"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tokens = (List<Map<String, Object>>) bank.getCard(USER, "4000001").get("tokens");
        assertEquals("Suspended", tokens.get(0).get("TokenStatus"));
    }

    /** Logs in and opens the card services of the current account, past the one-time password. */
    private static BankServer openCardServices() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        row("Current Account");
        tap(button("Services"));
        row("Card Services");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the OTP", () -> bank.getCode("otp")));
        tap(button("Submit"));
        return bank;
    }

    /** Taps the list row that shows the text. */
    private static void row(String text) {
        Component p = label(text);
        while (!(p instanceof WalletPanel)) {
            p = p.getParent();
        }
        tap((Button) ((WalletPanel) p).getLeadComponent());
    }

    /** Opens the picker under the heading and chooses the option. */
    private static void choose(String heading, String option) {
        SelectionPanel picker = find("the picker \"" + heading + "\"", SelectionPanel.class,
                p -> !within(p, Label.class, heading).isEmpty());
        tap((Button) within(picker, MultiButton.class, null).get(0).getLeadComponent());
        tap((Button) option(option).getLeadComponent());
    }

}
