package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-7.3, refused: an amount that is no number is refused by the app, a zero amount by the bank, with its message; nothing is recorded. */
public class EnterAccountActionAmountRefusedTest {
    @Test
    public void aNonNumberOrZeroAmountIsRefused() throws Exception {
        BankServer bank = service("Cash Order");
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "abc");
        tap(button("Submit"));
        await("the app's refusal", () -> shows(text("Gp02WGPbnQ9HttYmkbu3Ja57LpTPkKLlMIEh7sY9oHd=")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "0");
        tap(button("Submit"));
        await("the bank's refusal", () -> shows("Please enter an amount greater than zero."));
        assertEquals(0, bank.getRequests(USER, "amount").size());
    }

}
