package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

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
}
