package jobs;

import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.OobMessageHandler;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.2 through J-15.3: the push a phone wallet's code request causes names only the card's references; the
 * logged-in app fetches the code for them and shows it.
 */
public class WalletCodeByPushTest {
    @Test
    public void thePushedRequestShowsTheWalletsCode() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        bank.requestWalletOtp(USER, "4000001", "Samsung Wallet");
        String otp = bank.requestWalletOtp(USER, "4000001", "Google Pay");
        String push = bank.lastMessage(USER, "Push");
        Display.getInstance().callSerially(() -> new OobMessageHandler().push(push));
        await("the code", () -> shows("OTP for adding the card to wallet") && shows("Google Pay")
                && shows("400012******1234") && shows(otp));
    }
}
