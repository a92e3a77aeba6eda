package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/** J-7.3: enter an amount for an account action (a cash order) and send it to the bank. */
public class EnterAccountActionAmountTest {
    @Test
    public void theAmountIsSentAsARequestOnTheAccount() throws Exception {
        BankServer bank = service("Cash Order");
        // The amount row is labelled with the account's currency.
        label(text("7aku3FFpgy3+Ib3en+VNO3IGwE2LpMecGxxYodSNYfI=") + "AED)");
        type(field(text("c540/MoTrsT76zjbrKAMoh==")), "150");
        tap(button("Submit"));
        await("the confirmation", () -> shows(text("Kylaj5YXD3pCquWsdwhmNiQZCo0bS/ifIflFunYKSh1ozxovvjAav7SybkvAO74R")));
        List<Map<String, Object>> requests = bank.getRequests(USER, "amount");
        assertEquals(1, requests.size());
        assertEquals("150.00", requests.get(0).get("amount"));
        assertEquals("1001", requests.get(0).get("accountId"));
    }

}
