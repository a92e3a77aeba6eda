package jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.AppStrings;

import org.junit.Test;

import server.BankServer;

/** J-14.7: a device registered for the authenticator is listed and disabled at the bank. */
public class DisableAuthenticatorDeviceTest {
    @Test
    public void theListedDeviceIsDisabledAtTheBank() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("Disable device from Authenticator"));
        await("the registered device", () -> shows("Device # 1") && shows("Pixel 7") && shows("10/01/2024 10:00:00"));
        tap(button("Disable Device"));
        await("the confirmation", () -> shows("Device disabled for Authenticator"));
        assertNull(bank.getDeviceKey(USER));
        assertTrue(bank.lastMessage(USER, "SMS").contains("Mobile banking was disabled on Pixel 7."));
        // The list is read again: no device is left.
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        await("the notice", () -> shows(AppStrings.noDevicesText));
    }

}
