package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Component;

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
        tap(button("Add"));
        await("the result", () -> shows("Congratulations! Your card has been added to the Samsung Wallet!"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tokens = (List<Map<String, Object>>) bank.getCard(USER, "4000001").get("tokens");
        assertEquals("Samsung Wallet", tokens.get(tokens.size() - 1).get("TokenRequestorName"));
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
}
