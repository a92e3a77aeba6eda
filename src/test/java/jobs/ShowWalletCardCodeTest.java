package jobs;

import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/** J-14.2: the code a phone wallet asks for, to add the customer's card, is shown in the app. */
public class ShowWalletCardCodeTest {
    @Test
    public void theWalletsPendingCodeIsShown() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        String otp = bank.requestWalletOtp(USER, "4000001", "Google Pay");
        tap(menuItem("Card Verification Code"));
        await("the pending request", () -> shows("Wallet: Google Pay"));
        tap(find("the request's button", Button.class, b -> inside(b, WalletPanel.class)));
        await("the code", () -> shows("OTP for adding the card to wallet") && shows(otp) && shows("400012******1234"));
        tap(button("OK"));
        // Back on the list of pending codes (the queue).
        await("the list again", () -> shows("Wallet: Google Pay"));
    }

}
