package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.GoogleWalletCardScreen;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/**
 * J-8.5: a card is added to the phone's Google Wallet from the card's page: without the wallet app the user
 * is told so; with it, the bank hands the card's data to the wallet and a wallet token for the card follows.
 */
public class AddCardToGoogleWalletTest {
    @Test
    public void aCardIsAddedToGoogleWallet() throws Exception {
        BankServer bank = openCardServices();
        row("My Cards");
        row("4000 12xx xxxx 1234");
        // The phone has no Google Wallet app yet.
        tap(find("the add-to-Google-Wallet button", GoogleWalletCardScreen.class, b -> true));
        await("the notice", () -> shows("Google Wallet is not installed on this device."));
        tap(button("OK"));
        // With the wallet app installed, the wallet asks the user to add the card.
        System.setProperty("hmobile.wallet.google", "present");
        tap(find("the add-to-Google-Wallet button", GoogleWalletCardScreen.class, b -> true));
        await("the wallet's question", () -> shows("Add John Smith card ending 1234 to Google Wallet?"));
        assertEquals(1, ((List<?>) bank.getCard(USER, "4000001").get("tokens")).size());
        tap(button("Add"));
        await("the result", () -> shows("Congratulations! Your card has been added to the Google Wallet!"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tokens = (List<Map<String, Object>>) bank.getCard(USER, "4000001").get("tokens");
        assertEquals(2, tokens.size());
        assertEquals("Google Wallet", tokens.get(1).get("TokenRequestorName"));
        // The accounts home follows.
        tap(button("OK"));
        await("the accounts home", () -> showsPart("Last login: "));
    }

}
