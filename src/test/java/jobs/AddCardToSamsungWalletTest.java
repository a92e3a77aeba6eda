package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/** J-8.5 with Samsung Wallet: the bank's card data goes to the phone's Samsung Wallet, which adds the card. */
public class AddCardToSamsungWalletTest {
    @Test
    public void aCardIsAddedToSamsungWallet() throws Exception {
        System.setProperty("hmobile.wallet.samsung", "present");
        BankServer bank = openCardServices();
        row("My Cards");
        row("4000 12xx xxxx 1234");
        tap(button("Add to Samsung Wallet"));
        await("the wallet's question", () -> shows("Add the card ending 1234 to Samsung Wallet?"));
        assertEquals(1, ((List<?>) bank.getCard(USER, "4000001").get("tokens")).size());
        tap(button("Add"));
        await("the result", () -> shows("Congratulations! Your card has been added to the Samsung Wallet!"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tokens = (List<Map<String, Object>>) bank.getCard(USER, "4000001").get("tokens");
        assertEquals("Samsung Wallet", tokens.get(tokens.size() - 1).get("TokenRequestorName"));
    }

}
